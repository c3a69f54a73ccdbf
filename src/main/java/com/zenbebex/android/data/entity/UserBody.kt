/*
 * Immutable data class of three required strings; equality compares all three.
 */
package com.zenbebex.android.data.entity

data class UserBody(
    val email: String,
    val password: String,
    val fullname: String
)
