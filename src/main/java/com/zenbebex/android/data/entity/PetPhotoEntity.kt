package com.zenbebex.android.data.entity

import java.io.Serializable

/**
 * id is the storage id the photo was uploaded under.
 */
class PetPhotoEntity : Serializable {
    var id: String? = null
}
