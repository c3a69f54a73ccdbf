/*
 * Immutable data class holding five non-null address strings; equality compares all five.
 */
package com.zenbebex.android.data.entity

data class AddressPatch(
    val street: String,
    val house: String,
    val city: String,
    val apartment: String,
    val zip: String
)
