/*
 * Immutable data class with two nullable flags and a nullable token, where null is distinct from
 * false.
 */
package com.zenbebex.android.data.entity

data class NotificationSettingsEntity(
    val isOn: Boolean?,
    val isEmailOn: Boolean?,
    val token: String?
)
