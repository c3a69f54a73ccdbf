/*
 * Holds the mutable state of the medical record details screen and exposes getters over the loaded
 * details that are safe when those details are null. This lets the view bind before loading
 * completes.
 */
package com.zenbebex.android.view.treatments.medical_record.details

import com.velrelia.apps.common.reamp.BaseStateModel
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import com.zenbebex.android.view.treatments.medical_record.details.model.MedicalRecordDetails

class MedicalRecordDetailsStateModel : BaseStateModel() {
    /**
     * Null until the details request succeeds. Every getter below returns an empty string or false
     * while it is null.
     */
    var mr: MedicalRecordDetails? = null
    var mrDet: MedicalRecord? = null
    var progress: Boolean = false
    var petId: String = ""
    var title: String = ""

    fun getCaption():String{
        return mr?.caption.orEmpty()
    }
    fun getDose():String{
        return mr?.dose.orEmpty()
    }
    fun getStartDate(): String {
        return mr?.startDate.orEmpty()
    }
    fun getNextDate(): String {
        return mr?.nextDate.orEmpty()
    }
    fun getStatus(): String {
        return mr?.status.orEmpty()
    }

    fun getShowMarkIsGivenBtn(): Boolean {
        return mr?.showGivenBtn ?: false
    }
    fun getShowUndoGivenBtn(): Boolean {
        return mr?.showUndoGivenBtn ?: false
    }
    fun getEditEnable(): Boolean {
        return mr?.editEnable ?: false
    }
    fun getRemoveEnable(): Boolean {
        return mr?.removeEnable ?: false
    }

    /**
     * An empty result here tells the presenter there is no file to download.
     */
    fun getFileId(): String = mr?.fileId.orEmpty()
}
