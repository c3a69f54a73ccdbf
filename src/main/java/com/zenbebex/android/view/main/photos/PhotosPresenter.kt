/*
 * Loads the pet photo list through PhotoCommand on connect, adds photos picked from the gallery or
 * taken with the camera and then reloads, and deletes photos locally before asking the server. The
 * camera path takes several steps: onCameraClick obtains a file and raises navToCamera, the
 * fragment reacts by calling navToCamera, and onResult with CODE_TAKE_PHOTO uploads that stored
 * file. skipRefresh suppresses the reload on the connect that follows a return from the picker or
 * camera. Every subscription is handed to clearByDestroy.
 */
package com.zenbebex.android.view.main.photos

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.velrelia.apps.common.filepicker.CameraFileNavigationUnit
import com.velrelia.apps.common.filepicker.FilePickerCommand
import com.velrelia.apps.common.filepicker.GalleryNavigationUnit
import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.photo.PhotoCommand
import com.zenbebex.android.view.main.photos.model.PetPhoto
import etr.android.reamp.navigation.ComplexNavigationUnit
import io.reactivex.Completable
import java.io.File

class PhotosPresenter(private val photoCommand: PhotoCommand,
                      private val filePickerCommand: FilePickerCommand) : BasePresenter<PhotosStateModel>() {

    override fun onConnect() {
        super.onConnect()
        Log.d("@@@@@@", "onConnect")
        tryRefresh()
    }

    /**
     * Stays true until the gallery's or camera's result arrives, or the next requestPhotoList.
     */
    private var skipRefresh = false
    private fun tryRefresh() {
        if (skipRefresh) return
        // Progress is shown only for an empty list, so a refresh with photos already loaded keeps
        // the old grid visible while the new list arrives.
        if (stateModel.photos.isEmpty()) showProgress()
        requestPhotoList()
    }

    private fun requestPhotoList() {
        skipRefresh = false
        Log.d("@@@@@@", "requestPhotoList")
        val disposable = photoCommand.getList()
                .subscribeOn(presenterScheduler)
                .subscribe({ photos ->
                    stateModel.photos.clear()
                    stateModel.photos.addAll(photos)
                    hideProgress()
                }, { error ->
                    showError(error)
                    hideProgress()
                })
        clearByDestroy(disposable)
    }

    private fun showProgress() {
        Log.d("@@@@@@", "showProgress")
        stateModel.progress = true
        sendStateModel()
    }

    private fun hideProgress() {
        Log.d("@@@@@@", "hideProgress")
        stateModel.progress = false
        sendStateModel()
    }

    fun onGalleryClick() {
        skipRefresh = true
        navigation.open(GalleryNavigationUnit()
                .addRequestCode(CODE_PICK_PHOTO))
    }

    fun onCameraClick() {
        // Progress covers the time taken to create the image file, and hideProgress then delivers
        // photoFile and navToCamera together.
        showProgress()
        val disposable = filePickerCommand.getImageFileForTakingPhoto(FILENAME_PREFIX)
                .subscribeOn(presenterScheduler)
                .subscribe({ file ->
                    stateModel.photoFile = file
                    stateModel.navToCamera = true
                    hideProgress()
                }, { error ->
                    showError(error)
                    hideProgress()
                })
        clearByDestroy(disposable)
    }

    fun navToCamera() {
        // Set before leaving, so the connect on return does not reload over the pending result.
        skipRefresh = true
        navigation.open(CameraFileNavigationUnit()
                .addRequestCode(CODE_TAKE_PHOTO)
                .addImageUri(filePickerCommand.getFileUri(stateModel.photoFile)))
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The connect on return has been skipped; later ones reload again.
        skipRefresh = false
        // Cancelled or failed results are ignored, and so are request codes other than these two.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            CODE_PICK_PHOTO -> parseGalleryPhoto(data)
            CODE_TAKE_PHOTO -> parseCameraPhoto()
        }
    }

    private fun parseCameraPhoto() {
        val photoFile = stateModel.photoFile
        // Without a stored file, nothing is uploaded and no progress is shown.
        photoFile ?: return
        showProgress()
        subscribeForAddingPhoto(photoCommand.addNew(photoFile))
    }

    private fun parseGalleryPhoto(data: Intent?) {
        if (data == null) {
            showError()
            hideProgress()
            return
        }
        showProgress()
        // Only a returned URI with a path is converted to a file and uploaded in one chain;
        // otherwise an error is shown.
        if (data.data?.path != null) {
            val command = filePickerCommand.parseGalleryUriToFile(data)
                    .flatMapCompletable { photoCommand.addNew(it) }
            subscribeForAddingPhoto(command)
        } else {
            showError()
            hideProgress()
        }
    }

    private fun subscribeForAddingPhoto(completable: Completable) {
        val disposable = completable
                .subscribeOn(presenterScheduler)
                .subscribe({
                    Log.d("@@@@@@", "subscribeForAddingPhoto")
                    // On success the camera file is forgotten and the list reloads; progress stays
                    // up until that reload hides it.
                    stateModel.photoFile = null
                    requestPhotoList()
                }, { error ->
                    showError(error)
                    hideProgress()
                })
        clearByDestroy(disposable)
    }

    fun onDeleteItem(item: PetPhoto) {
        // The photo disappears from the screen immediately, before the server removal runs.
        stateModel.photos.remove(item)
        sendStateModel()

        val disposable = photoCommand.remove(item.id)
                .subscribeOn(presenterScheduler)
                .subscribe({
                }, {
                })
        clearByDestroy(disposable)
    }

    fun onPhotoClick(pet: PetPhoto) {
    }

    companion object {
        /**
         * Prefix passed to the file picker when it creates the camera image file.
         */
        private const val FILENAME_PREFIX = "LK_"
        /**
         * Request codes tell the gallery and camera results apart in onResult.
         */
        private const val CODE_PICK_PHOTO = 103
        private const val CODE_TAKE_PHOTO = 104
    }
}
