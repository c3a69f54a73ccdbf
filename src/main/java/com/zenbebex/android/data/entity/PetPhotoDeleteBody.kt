package com.zenbebex.android.data.entity

/**
 * id is the storage id of the album photo to delete.
 */
data class PetPhotoDeleteBody(var id: String)
