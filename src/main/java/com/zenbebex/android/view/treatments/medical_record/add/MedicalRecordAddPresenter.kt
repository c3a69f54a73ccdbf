/*
 * Drives a screen that adds, edits or removes one medical record for a pet, with an optional
 * attached file. On creation it reads navigation data to pick add or edit mode. It then loads the
 * record type's title and the form fields, with existing values pre-filled in edit mode. On save,
 * every text and spinner field is validated through one shared strategy before the record is
 * submitted. All results land in the shared `stateModel`, which `sendStateModel` pushes to the
 * view. A camera photo takes three steps in order: `onCameraClick` prepares `photoFile` and raises
 * `navToCamera`, the view then calls `navToCamera`, and `onResult` later reads the same
 * `photoFile`.
 */
package com.zenbebex.android.view.treatments.medical_record.add

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.velrelia.apps.common.filepicker.CameraFileNavigationUnit
import com.velrelia.apps.common.filepicker.FilePickerCommand
import com.velrelia.apps.common.filepicker.GalleryNavigationUnit
import com.velrelia.apps.common.nav.TextFileSelectorNavigationUnit
import com.velrelia.apps.common.reamp.BasePresenter
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.R
import com.zenbebex.android.domain.DateFormatter
import com.zenbebex.android.domain.MedicalRecordsCommand
import com.zenbebex.android.domain.validation.FileSizeValidator
import com.zenbebex.android.domain.validation.NonEmptyDynamicMessageValidator
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.treatments.medical_record.add.model.CheckBoxValue
import com.zenbebex.android.view.treatments.medical_record.add.model.DateValue
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import com.zenbebex.android.view.treatments.medical_record.add.model.InputValue
import com.zenbebex.android.view.treatments.medical_record.add.model.SpinnerValue

import java.io.File

class MedicalRecordAddPresenter(
        private val validatorHelper: ValidatorHelper,
        private val medicalRecordsCommand: MedicalRecordsCommand,
        private val filePickerCommand: FilePickerCommand
) : BasePresenter<MedicalRecordAddStateModel>() {

    /**
     * Copies an accepted file into the file field of `recordState`.
     */
    private val fileHelper = FileHelper()

    /**
     * Error handler for converting a picked URI into a file; it reports the failure and clears the
     * progress flag.
     */
    val errorFileCallback: (Throwable)
    -> Unit = {
        showError(it)
        hideProgress()
    }

    /**
     * Handles every file obtained from the file picker, gallery or camera. The file's size,
     * `length()` in bytes, must pass `FileSizeValidator`; only the action given to `start`
     * attaches the file and hides progress.
     */
    private val successFileCallback: (File) -> Unit = { resultFile ->

        validatorHelper.strategy()
                .item(FileSizeValidator(resultFile.length()))
                .error {
                    // A size failure is shown through `serverError` rather than on a field,
                    // because the file field has no text state to flag.
                    stateModel.serverError.message = it
                    stateModel.serverError.showError = true
                    // Clears the first field holding a `FileValue`, so the rejected file is not
                    // kept in the form.
                    stateModel
                            .recordState
                            ?.fields
                            ?.find { field -> field.value is FileValue }
                            ?.let { field -> field.value as? FileValue }
                            ?.clearFile()
                    sendStateModel()
                }
                .save()
                .start { fileHelper.fillFileValue(resultFile, stateModel.recordState); hideProgress() }

    }

    override fun onPresenterCreated() {
        super.onPresenterCreated()
        // Edit navigation data is read first; the add unit's data is read only when its `editMode`
        // is false.
        val data: MedicalRecordEditNavigationUnit.NavData =
            navigation.getData(MedicalRecordEditNavigationUnit())
        if (data.editMode) {
            stateModel.medicalRecordType = data.medicalRecordType
            stateModel.petId = data.petId
            stateModel.editMode = data.editMode
            // `mrDet` holds the existing record; later edit, remove and result steps read it from
            // here.
            stateModel.mrDet = data.mrDet
        } else {
            val dataFromAdd: MedicalRecordAddNavigationUnit.NavData =
                navigation.getData(MedicalRecordAddNavigationUnit())
            stateModel.medicalRecordType = dataFromAdd.medicalRecordType
            stateModel.petId = dataFromAdd.petId
        }
        // The title loads asynchronously and separately from the fields, so either result may
        // arrive first.
        medicalRecordsCommand
                .getMedicalTypeName(stateModel.medicalRecordType)
                .subscribeOn(presenterScheduler).subscribe(
                { stateModel.title = it; sendStateModel() },
                { showError(it) }
        ).clearByDestroy()

        // Both requests replace `recordState` as a whole when they complete.
        if (stateModel.editMode) {
            requestFieldsAndData()
        } else {
            requestOnlyFields()
        }
        // Pushes the mode and ids to the view at once, before any asynchronous result arrives.
        sendStateModel()
    }

    /**
     * Loads the field definitions for this type, filled with the values from `mrDet`.
     */
    private fun requestFieldsAndData() {
        medicalRecordsCommand.getAddFieldByMedicalRecordTypeForEdit(
                stateModel.medicalRecordType,
                stateModel.mrDet
        ).subscribeOn(presenterScheduler).subscribe({
            stateModel.recordState = it
            hideProgress()
        }, {
            showError(it)
            hideProgress()
        }).clearByDestroy()
    }

    /**
     * Loads empty field definitions for a new record of this type.
     */
    private fun requestOnlyFields() {
        medicalRecordsCommand.getAddFieldByMedicalRecordType(stateModel.medicalRecordType)
                .subscribeOn(presenterScheduler).subscribe({
            stateModel.recordState = it
            hideProgress()
        }, {
            showError(it)
            hideProgress()
        }).clearByDestroy()
    }

    /**
     * Queues a check for each validated field on one strategy; `start` then receives
     * `saveDataInternal` as the step that submits the record.
     */
    fun saveData() {
        val strategy = validatorHelper.strategy()
        stateModel.recordState?.fields?.forEach { field ->

            when (val value = field.value) {
                is InputValue -> {
                    Log.d("@@@@@@@", "id = ${field.id} value = ${value.text.text}")
                    // A text input must be non-empty. The message is built from
                    // `mrt_add_valid_msg` and the field title, and a failure marks that input's
                    // own `TextFieldState`.
                    strategy.item(
                            NonEmptyDynamicMessageValidator(
                                    value.text.text,
                                    R.string.mrt_add_valid_msg,
                                    field.title
                            )
                    )
                            .error(errorCallback(value.text))
                            .save()
                }
                is DateValue -> Log.d(
                        "@@@@@@@",
                        "id = ${field.id} value =" +
                        " ${value.date} formatted = ${DateFormatter().formatDateView(value.date)}"
                )
                is CheckBoxValue -> Log.d(
                        "@@@@@@@",
                        "id = ${field.id} value = ${value.checked}"
                )
                is FileValue -> {
                    //skip this field
                }
                is SpinnerValue -> {
                    Log.d(
                            "@@@@@@@", "id = ${field.id} selectedIndex = ${value.selectedIndex}" +
                            "activeKey txt = ${value.activeKeyText.text}" +
                            "activeKey = ${value.activeKey}" +
                            "otherText = ${value.otherText.text}"
                    )

                    // A spinner's selected key text must be non-empty. Date, checkbox and file
                    // fields get no check, so they never block saving.
                    strategy.item(
                            NonEmptyDynamicMessageValidator(
                                    value.activeKeyText.text,
                                    R.string.mrt_add_valid_msg,
                                    field.title
                            )
                    )
                            .error(errorCallback(value.activeKeyText))
                            .save()
                    // When the "other" option is active, its free text must be non-empty too. The
                    // message names `otherHint` instead of the field title.
                    if (value.otherIsActive) {
                        strategy.item(
                                NonEmptyDynamicMessageValidator(
                                        value.otherText.text,
                                        R.string.mrt_add_valid_msg,
                                        value.otherHint
                                )
                        )
                                .error(errorCallback(value.otherText))
                                .save()
                    }
                }
                else -> {
                }
            }
        }
        strategy.start { saveDataInternal() }
    }

    /**
     * Chooses between updating the existing record and creating a new one.
     */
    private fun saveDataInternal() {
        Log.d("@@@@@", "all data valid")
        if (stateModel.editMode) {
            editMedicalRecord()
        } else {
            addMedicalRecord()
        }
    }

    /**
     * Sends the whole form state with the pet id; on success the screen closes with no result set.
     */
    private fun addMedicalRecord() {
        showProgress()
        medicalRecordsCommand.addMedicalRecord(
                stateModel.recordState,
                stateModel.petId
        ).subscribeOn(presenterScheduler).subscribe({
            hideProgress()
            successSave()
        }, {
            showError(it)
            hideProgress()
        }).clearByDestroy()
    }

    /**
     * Passes `mrDet?.id`, which is null if no existing record was provided.
     */
    private fun editMedicalRecord() {
        showProgress()
        medicalRecordsCommand.editMedicalRecord(
                stateModel.mrDet?.id,
                stateModel.recordState,
                stateModel.petId
        )
                .subscribeOn(presenterScheduler).subscribe({
                    // Keeps the server's updated record so `successSave` can return it to the
                    // caller.
                    stateModel.mrDet = it
                    hideProgress()
                    successSave()
                }, {
                    showError(it)
                    hideProgress()
                }).clearByDestroy()
    }

    /**
     * Builds a callback bound to one text field. When that field fails, it flags the field, stores
     * the message and refreshes the view.
     */
    private fun errorCallback(textFieldState: TextFieldState): (String) -> Unit =
            {
                textFieldState.error = true
                textFieldState.errorMsg = it
                sendStateModel()
            }

    private fun showProgress() {
        stateModel.progress = true
        sendStateModel()
    }

    private fun hideProgress() {
        stateModel.progress = false
        sendStateModel()
    }

    /**
     * In edit mode the updated record is set as the navigation result before closing; in add mode
     * the screen just closes.
     */
    fun successSave() {
        if (stateModel.editMode) {
            stateModel.mrDet?.let {
                navigation.setResult(
                        MedicalRecordEditNavigationUnit()
                                .addMedicalRecord(it)
                )
            }
        }
        navigation.close()
    }

    /**
     * Deletes the record identified by `petId` and `mrDet`, showing progress while the call runs.
     */
    fun onRemoveClicked() {
        showProgress()
        medicalRecordsCommand.removeMedicalRecord(
                stateModel.petId,
                stateModel.mrDet
        ).subscribeOn(presenterScheduler)
                .subscribe(
                        {
                            hideProgress()
                            removeSuccess()
                        },
                        {
                            showError(it)
                            hideProgress()
                        }
                ).clearByDestroy()

    }

    /**
     * Reports removal to the caller through the edit unit's result, then closes.
     */
    fun removeSuccess() {
        navigation.setResult(
                MedicalRecordEditNavigationUnit()
                        .removed()
        )
        navigation.close()
    }

    /**
     * The request code lets `onResult` route the chosen file to `parseFile`.
     */
    fun onFileClicked() {
        navigation.open(TextFileSelectorNavigationUnit().addRequestCode(RC_SELECT_FILE))
    }

    fun onGalleryClick() {
        navigation.open(
                GalleryNavigationUnit()
                        .addRequestCode(CODE_PICK_PHOTO)
        )
    }

    /**
     * Creates an empty image file named with `FILENAME_PREFIX` for the camera to write into.
     * Setting `navToCamera` lets the view trigger `navToCamera` once the file exists.
     */
    fun onCameraClick() {
        showProgress()
        filePickerCommand.getImageFileForTakingPhoto(FILENAME_PREFIX).subscribeOn(presenterScheduler).subscribe(
                {
                    stateModel.photoFile = it
                    stateModel.navToCamera = true
                    hideProgress()
                },
                {
                    showError(it)
                    hideProgress()
                }
        ).clearByDestroy()
    }

    /**
     * Needs the `photoFile` prepared by `onCameraClick`; its URI tells the camera where to write
     * the picture.
     */
    fun navToCamera() {
        navigation.open(
                CameraFileNavigationUnit()
                        .addRequestCode(CODE_TAKE_PHOTO)
                        .addImageUri(filePickerCommand.getFileUri(stateModel.photoFile))
        )
    }

    /**
     * Cancelled or failed results return early and are not processed.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Results from the file selector and the gallery both arrive as a URI in the intent,
            // so they share one parser.
            RC_SELECT_FILE -> parseFile(data)
            CODE_PICK_PHOTO -> parseFile(data)
            CODE_TAKE_PHOTO -> parseCameraPhoto()
        }
    }

    /**
     * The camera writes to the prepared file and returns no data, so the photo is read from
     * `photoFile`.
     */
    private fun parseCameraPhoto() {
        if (stateModel.photoFile == null) {
            showError()
            hideProgress()
        } else {
            stateModel
                    .photoFile
                    ?.let { successFileCallback(it) }
        }
        // Cleared afterwards so a later result cannot reuse an old photo file.
        stateModel.photoFile = null
    }

    /**
     * Converts the URI returned in the intent into a file, then runs the same size check as camera
     * photos.
     */
    private fun parseFile(data: Intent?) {
        if (data == null) {
            hideProgress()
            return
        }
        // A URI without a path is reported as an error instead of being converted.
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

    /**
     * `onResult` dispatches on these request codes, so each must stay distinct.
     */
    companion object {
        private const val RC_SELECT_FILE = 100
        private const val CODE_PICK_PHOTO = 101
        private const val CODE_TAKE_PHOTO = 102
        private const val FILENAME_PREFIX = "LK_"
    }
}
