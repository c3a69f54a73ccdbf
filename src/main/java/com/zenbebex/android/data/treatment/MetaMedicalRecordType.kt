/*
 * Mutable metadata for one record type: its group key, titles and RecordState, with empty-string
 * defaults for the text fields.
 */
package com.zenbebex.android.data.treatment

import com.zenbebex.android.view.treatments.medical_record.add.model.RecordState

class MetaMedicalRecordType {
    var categoryGroup: String = ""
    var title: String = ""
    var createTitle: String = ""
    var recordState: RecordState = RecordState()
}
