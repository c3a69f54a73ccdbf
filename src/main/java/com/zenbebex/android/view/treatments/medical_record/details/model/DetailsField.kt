/*
 * Holds one title/value text pair, both empty by default, and is Serializable.
 */
package com.zenbebex.android.view.treatments.medical_record.details.model

import java.io.Serializable

data class DetailsField(
    val title: String = "",
    val value: String = ""
) : Serializable
