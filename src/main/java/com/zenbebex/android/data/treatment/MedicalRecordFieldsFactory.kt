/*
 * Hands back the RecordState stored in the metadata for a record type id.
 */
package com.zenbebex.android.data.treatment

import com.zenbebex.android.view.treatments.medical_record.add.model.RecordState

class MedicalRecordFieldsFactory(
        private val medicalRecordMeta: MedicalRecordMeta) {

    fun createRecordState(medicalRecordType: String): RecordState {
        return medicalRecordMeta.getMeta(medicalRecordType).recordState
    }
}
