/*
 * Carries the two notification switch values together as one serializable data object.
 */
package com.zenbebex.android.view.notifications.model

import java.io.Serializable

data class NotificationSettings(val injectionAgenda: Boolean, val emailNotification: Boolean) : Serializable
