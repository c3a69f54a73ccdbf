/*
 * Mutable screen state filled by the list presenter. The strings stay empty until navigation data
 * is copied in.
 */
package com.zenbebex.android.view.treatments.medical_record

import com.velrelia.apps.common.reamp.BaseStateModel

class MedicalRecordListStateModel : BaseStateModel() {
    var isAddingAvailable: Boolean = false
    var progress: Boolean = false
    var petId: String = ""
    var medicalRecordType: String = ""
    var title: String = ""
    val medicalRecords = mutableListOf<MedicalRecord>()
}
