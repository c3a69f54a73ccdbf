package com.zenbebex.android.view.identity

import android.app.Activity
import android.content.Intent

import com.velrelia.apps.common.filepicker.CameraFileNavigationUnit
import com.velrelia.apps.common.filepicker.FilePickerCommand
import com.velrelia.apps.common.filepicker.GalleryNavigationUnit
import com.velrelia.apps.common.filepicker.PdfDocSelectorNavigationUnit
import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.validation.FileSizeValidator
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.pet.add.model.Identity
import com.zenbebex.android.view.treatments.medical_record.add.FileHelper

import java.io.File

class IdentityPresenter(
    private val validatorHelper: ValidatorHelper,
    private val filePickerCommand: FilePickerCommand
) : BasePresenter<IdentityStateModel>() {

    private val fileHelper = FileHelper()

    private val errorFileCallback: (Throwable) -> Unit = {
        showError(it)
        hideProgress()
    }

    /**
     * A file over the size limit is refused: the error dialog shows and the file field is
     * cleared. A file within the limit fills the field.
     */
    private val successFileCallback: (File) -> Unit = { resultFile ->
        validatorHelper.strategy()
            .item(FileSizeValidator(resultFile.length()))
            .error {
                stateModel.serverError.message = it
                stateModel.serverError.showError = true
                stateModel.geneticFileValue.clearFile()
                sendStateModel()
            }
            .save()
            .start {
                fileHelper.fillFileValue(stateModel.geneticFileValue, resultFile)
                hideProgress()
            }
    }

    override fun onPresenterCreated() {
        super.onPresenterCreated()
        // Prefills from the launching intent; a missing extra gives an empty Identity.
        navigation.getData(IdentityNavigationUnit()).apply {
            stateModel.chip.text = chipNumber
            stateModel.geneticFileValue = geneticFingerprint
        }
        sendStateModel()
    }

    fun saveData() {
        val identity = Identity(stateModel.chip.text, stateModel.geneticFileValue)
        // The result is set before closing so it goes back with the finished screen.
        navigation.setResult(IdentityNavigationUnit().identity(identity))
        navigation.close()
    }

    /**
     * Typing only updates the model; no state is sent.
     */
    fun onChip(chip: String) {
        stateModel.chip.text = chip
    }

    private fun showProgress() {
        stateModel.progress = true
        sendStateModel()
    }

    private fun hideProgress() {
        stateModel.progress = false
        sendStateModel()
    }

    fun onFileClicked() {
        navigation.open(PdfDocSelectorNavigationUnit().addRequestCode(RC_SELECT_FILE))
    }

    fun onGalleryClick() {
        navigation.open(GalleryNavigationUnit().addRequestCode(CODE_PICK_PHOTO))
    }

    /**
     * The target file is created first; the navToCamera flag then asks the view to call
     * navToCamera.
     */
    fun onCameraClick() {
        showProgress()
        filePickerCommand.getImageFileForTakingPhoto(FILENAME_PREFIX)
            .subscribeOn(presenterScheduler)
            .subscribe({
                stateModel.photoFile = it
                stateModel.navToCamera = true
                hideProgress()
            }, {
                showError(it)
                hideProgress()
            })
            .clearByDestroy()
    }

    fun navToCamera() {
        navigation.open(
            CameraFileNavigationUnit()
                .addRequestCode(CODE_TAKE_PHOTO)
                .addImageUri(filePickerCommand.getFileUri(stateModel.photoFile))
        )
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            RC_SELECT_FILE -> parseFile(data)
            CODE_PICK_PHOTO -> parseFile(data)
            CODE_TAKE_PHOTO -> parseCameraPhoto()
        }
    }

    private fun parseCameraPhoto() {
        val photoFile = stateModel.photoFile
        if (photoFile == null) {
            showError()
            hideProgress()
        } else {
            successFileCallback(photoFile)
        }
        // Cleared after every camera result, so a later result cannot reuse an earlier file.
        stateModel.photoFile = null
    }

    private fun parseFile(data: Intent?) {
        if (data == null) {
            hideProgress()
            return
        }
        // Only a result whose data URI has a path is copied into a local file.
        if (data.data?.path != null) {
            filePickerCommand.parseUriToFile(data)
                .subscribeOn(presenterScheduler)
                .subscribe({ successFileCallback(it) }, { errorFileCallback(it) })
                .clearByDestroy()
        } else {
            showError()
            hideProgress()
        }
    }

    companion object {
        /**
         * onResult routes on these codes; the file selector and the gallery share one parsing
         * path.
         */
        private const val RC_SELECT_FILE = 100
        private const val CODE_PICK_PHOTO = 101
        private const val CODE_TAKE_PHOTO = 102
        private const val FILENAME_PREFIX = "LK_"
    }
}
