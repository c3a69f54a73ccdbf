/*
 * Two insurance company and number pairs, all defaulting to empty strings.
 */
package com.zenbebex.android.view.pet.add.model

import java.io.Serializable

data class Insurance(
    val company: String = "",
    val number: String = "",
    val company2: String = "",
    val number2: String = "",
) : Serializable
