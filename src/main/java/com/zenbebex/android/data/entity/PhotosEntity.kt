/*
 * Holder for an optional photo list; unlike BaseResponse, it is not Serializable.
 */
package com.zenbebex.android.data.entity

class PhotosEntity {
    var photos: List<PetPhotoEntity>? = null
}
