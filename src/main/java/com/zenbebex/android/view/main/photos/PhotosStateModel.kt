/*
 * Holds what the photos screen shows: progress, photo list, the pending camera file and a one-shot
 * camera-navigation flag.
 */
package com.zenbebex.android.view.main.photos

import com.velrelia.apps.common.reamp.BaseStateModel
import com.zenbebex.android.view.main.photos.model.PetPhoto
import java.io.File

class PhotosStateModel : BaseStateModel() {

    var progress = false
    val photos = mutableListOf<PetPhoto>()

    var photoFile: File? = null
    var navToCamera = false
}
