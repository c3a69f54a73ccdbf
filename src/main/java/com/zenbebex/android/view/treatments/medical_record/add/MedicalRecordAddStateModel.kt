/*
 * Holds the mutable state of the medical record add and edit screen: pet and record type, photo
 * file, camera and progress flags, title, loaded record, edit mode and record state, all starting
 * empty, false or null.
 */
package com.zenbebex.android.view.treatments.medical_record.add

import com.velrelia.apps.common.reamp.BaseStateModel
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordState
import java.io.File

class MedicalRecordAddStateModel : BaseStateModel() {
    var photoFile: File? = null
    var navToCamera: Boolean = false
    var petId: String = ""
    var medicalRecordType: String = ""
    var title: String = ""
    var mrDet: MedicalRecord? = null
    var editMode = false
    var recordState: RecordState? = null
    var progress = false


}
