/*
 * Pairs a record list with whether adding new records is allowed.
 */
package com.zenbebex.android.view.treatments.medical_record

import java.io.Serializable

data class MedicalRecordList(
    val list: List<MedicalRecord>,
    val isAddingAvailable: Boolean
) : Serializable
