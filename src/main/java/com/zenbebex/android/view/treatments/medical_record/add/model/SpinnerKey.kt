package com.zenbebex.android.view.treatments.medical_record.add.model

import java.io.Serializable

/**
 * key is the value stored on the record; text is what the spinner shows.
 */
data class SpinnerKey(
    val key: String,
    val text: String
) : Serializable
