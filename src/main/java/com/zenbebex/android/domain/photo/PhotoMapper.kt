/*
 * Turns an album photos response into a list of PetPhoto models.
 */
package com.zenbebex.android.domain.photo

import com.zenbebex.android.data.entity.PetAlbumPhotosResponse
import com.zenbebex.android.data.entity.PetPhotoEntity
import com.zenbebex.android.view.main.photos.model.PetPhoto

class PhotoMapper(
) {
    /**
     * A null response or missing data yields an empty list; photos with a null id map to an empty
     * id and are then filtered out.
     */
    fun photos(response: PetAlbumPhotosResponse?): List<PetPhoto> =
        response?.data?.photos?.map { mapPhoto(it) }?.filter { it.id.isNotEmpty() } ?: emptyList()

    private fun mapPhoto(photoEntity: PetPhotoEntity) =
        PetPhoto(photoEntity.id ?: "")
}
