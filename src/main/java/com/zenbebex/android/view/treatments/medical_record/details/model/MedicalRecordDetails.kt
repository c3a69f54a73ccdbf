/*
 * Holds one medical record's display strings and the flags for which actions are offered. Every
 * property except fields has a default, so fields must always be passed. The class is
 * Serializable, so each DetailsField in the list must be Serializable too.
 */
package com.zenbebex.android.view.treatments.medical_record.details.model

import java.io.Serializable

data class MedicalRecordDetails(
    val id: String = "",
    val type: String = "",
    val caption: String = "",
    val dose: String = "",
    val startDate: String = "",
    val nextDate: String = "",
    val status: String = "",
    val showGivenBtn: Boolean = false,
    val showUndoGivenBtn: Boolean = false,
    val editEnable: Boolean = false,
    val removeEnable: Boolean = false,
    val fileId: String = "",
    val fields: List<DetailsField>
) : Serializable
