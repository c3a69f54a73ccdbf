package com.zenbebex.android.view.main.photos.model

import java.io.Serializable

/**
 * id is the storage id of the photo; empty shows a placeholder.
 */
data class PetPhoto(val id: String) : Serializable
