/*
 * Immutable data class with a nullable fullname, a required country and phone, and a nested
 * AddressPatch value.
 */
package com.zenbebex.android.data.entity

data class OwnerDataPatch(
    val fullname: String?,
    val country: String,
    val phone: String,
    val address: AddressPatch
)
