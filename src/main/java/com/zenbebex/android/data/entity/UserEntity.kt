/*
 * Immutable data class holding one nullable uid; two instances with equal uid values are equal.
 */
package com.zenbebex.android.data.entity

data class UserEntity(val uid: String?)
