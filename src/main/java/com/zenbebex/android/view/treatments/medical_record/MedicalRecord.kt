/*
 * Serializable value for one pet medical record entry, carrying an untyped payload and optional
 * next-treatment data.
 */
package com.zenbebex.android.view.treatments.medical_record

import java.io.Serializable

data class MedicalRecord(
    val id: String = "",
    var petId: String = "",
    val caption: String = "",
    val subCaption: String = "",
    var dateForSort: Long = 0,
    val data: Any? = null,
    var nextTreatmentData: NextTreatmentData? = null
) : Serializable
