package com.zenbebex.android.view.identity

import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import java.io.File

class IdentityStateModel : BaseStateModel() {
    var progress = false
    val chip = TextFieldState()
    /**
     * The fragment's file row holds this instance, so picked files are filled into it in place.
     */
    var geneticFileValue = FileValue()
    /**
     * Holds the camera target file until the camera result arrives.
     */
    var photoFile: File? = null
    /**
     * One-shot flag, cleared by the fragment.
     */
    var navToCamera = false
}
