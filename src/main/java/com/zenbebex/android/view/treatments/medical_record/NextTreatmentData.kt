/*
 * Immutable next-treatment summary, Serializable so Java object streams can write it.
 */
package com.zenbebex.android.view.treatments.medical_record

import java.io.Serializable

data class NextTreatmentData(val title: String, val nextTreatmentDate: String, val dateInMls: Long, val iconResId: Int) : Serializable
