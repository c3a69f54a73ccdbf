/*
 * BaseResponse subclass wrapping an optional PhotosEntity, which in turn holds the photo list.
 */
package com.zenbebex.android.data.entity

class PetAlbumPhotosResponse : BaseResponse() {
    var data: PhotosEntity? = null
}
