/*
 * Wraps one mutable, nullable token; as a plain class, its equality is by identity.
 */
package com.zenbebex.android.data.entity

class NotificationTokenBody(var token: String? = null)
