/*
 * Immutable five-field address, Serializable so it can be passed as an Intent extra.
 */
package com.zenbebex.android.view.address.model

import java.io.Serializable

data class Address(
    val street: String = "",
    val house: String = "",
    val city: String = "",
    val apartment: String = "",
    val zip: String = ""
) : Serializable
