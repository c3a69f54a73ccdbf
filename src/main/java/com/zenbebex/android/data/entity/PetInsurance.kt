package com.zenbebex.android.data.entity

import java.io.Serializable

/**
 * The second company and number are optional.
 */
class PetInsurance : Serializable {
    var company: String? = null
    var number: String? = null
    var company2: String? = null
    var number2: String? = null
}
