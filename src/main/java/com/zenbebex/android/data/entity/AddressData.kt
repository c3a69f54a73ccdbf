package com.zenbebex.android.data.entity

import java.io.Serializable

/**
 * Every part is nullable; readers turn a missing one into an empty string.
 */
open class AddressData : Serializable {
    var street: String? = null
    var house: String? = null
    var city: String? = null
    var apartment: String? = null
    var zip: String? = null
}
