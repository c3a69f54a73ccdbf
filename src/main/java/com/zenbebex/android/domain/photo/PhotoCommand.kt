/*
 * Loads, uploads and deletes album photos for the signed-in user, and each operation first
 * resolves the user id from AuthService before chaining the API or storage calls onto it. Adding a
 * photo runs in two stages: the file is uploaded to storage, and only the id returned by that
 * upload is then registered in the album through the API.
 */
package com.zenbebex.android.domain.photo

import com.velrelia.apps.common.filepicker.FilePickerCommand
import com.zenbebex.android.data.AuthService
import com.zenbebex.android.data.FileNameFactory
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.entity.PetPhotoDeleteBody
import com.zenbebex.android.data.entity.PetPhotoEntity
import com.zenbebex.android.data.image.FileStorage
import com.zenbebex.android.view.main.photos.model.PetPhoto
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

class PhotoCommand(
    private val zenbebexApi: ZenbebexApi,
    private val authService: AuthService,
    private val fileStorage: FileStorage,
    private val pickerCommand: FilePickerCommand,
    private val fileNameFactory: FileNameFactory
) {
    private val mapper = PhotoMapper()

    /**
     * Fetches the album for the current user and converts the response with PhotoMapper, which
     * drops entries that have no id.
     */
    fun getList(): Single<List<PetPhoto>> =
        authService.getUserId()
            .flatMap { zenbebexApi.getAlbumPhotos(it) }
            .map { mapper.photos(it) }

    fun addNew(photoFile: File): Completable {
        return authService.getUserId()
            .flatMapCompletable { userId ->
                val fileUri =
                    pickerCommand.getFileUri(photoFile) ?: throw NullPointerException("Image uri is null")
                val fileName = fileNameFactory.albumPhotoFileName(photoFile.name, userId)
                // The album entry is created only after the upload succeeds; a failed upload ends
                // the chain before any API call is made.
                fileStorage.uploadImage(fileUri, fileName)
                    .flatMapCompletable { image ->
                        zenbebexApi.addAlbumPhoto(
                            userId, PetPhotoEntity().apply {
                                id = image.id
                            }
                        )
                    }
            }

    }

    /**
     * Deletion sends only the photo id in the body, with the user id again taken from AuthService.
     */
    fun remove(id: String): Completable =
        authService.getUserId()
            .flatMapCompletable { zenbebexApi.deleteAlbumPhotoPet(it, PetPhotoDeleteBody(id)) }
}
