/*
 * Holds the loading flag and the record list that the presenter fills and the fragment renders.
 */
package com.zenbebex.android.view.main.calendar

import com.velrelia.apps.common.reamp.BaseStateModel
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord

class TreatListStateModel : BaseStateModel() {
    var progress: Boolean = false
    val treats: MutableList<MedicalRecord> = arrayListOf()
}
