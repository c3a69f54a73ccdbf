package com.zenbebex.android.view.pet.add

import android.app.Activity
import android.content.Intent

import com.velrelia.apps.common.filepicker.CameraFileNavigationUnit
import com.velrelia.apps.common.filepicker.FilePickerCommand
import com.velrelia.apps.common.filepicker.GalleryNavigationUnit
import com.velrelia.apps.common.reamp.BasePresenter
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.domain.pet.PetsCommand
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.identity.IdentityNavigationUnit
import com.zenbebex.android.view.insurance.InsuranceNavigationUnit
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.edit.EditPetNavigationUnit
import com.zenbebex.android.view.pet.add.model.PetData
import com.zenbebex.android.view.vet_clinic.VetClinicNavigationUnit

import io.reactivex.Observable

import java.io.File

class PetAddPresenter(
    private val validatorHelper: ValidatorHelper,
    private val petsCommand: PetsCommand,
    private val filePickerCommand: FilePickerCommand
) : BasePresenter<PetAddStateModel>() {

    private val mapper = PetDataMapper()
    private val petDataValidator = PetDataValidator(validatorHelper)

    /**
     * The camera writes into this file; it becomes the pet's photo only once the camera returns
     * RESULT_OK, so a cancelled shot leaves the chosen photo as it was.
     */
    private var cameraFile: File? = null

    /**
     * Opened with a pet (EditPetNavigationUnit) the screen shows it read-only; without one it adds
     * a new pet.
     */
    override fun onPresenterCreated() {
        super.onPresenterCreated()
        val pet: Pet? = navigation.getData(EditPetNavigationUnit())
        if (pet != null) {
            stateModel.viewMode = true
            mapper.fillStateModel(pet, stateModel)
        }
        sendStateModel()
    }

    fun onEditClicked() {
        stateModel.viewMode = false
        stateModel.editMode = true
        sendStateModel()
    }

    fun save() {
        val pd = mapper.mapPetData(stateModel)
        petDataValidator.isValid(this, pd) {
            if (stateModel.editMode) {
                editPet(pd)
            } else {
                addPet(pd)
            }
        }
    }

    private fun addPet(pd: PetData) {
        showProgress()
        petsCommand.addNewPet(pd)
            .subscribeOn(presenterScheduler)
            .subscribe({
                hideProgress()
                navigation.close()
            }, {
                showError(it)
                hideProgress()
            })
            .clearByDestroy()
    }

    /**
     * The saved pet goes back to the caller as the screen's result when it closes.
     */
    private fun editPet(pd: PetData) {
        showProgress()
        petsCommand.editPet(pd, stateModel.editPet)
            .subscribeOn(presenterScheduler)
            .subscribe({
                stateModel.resultPet = it
                hideProgress()
                close()
            }, {
                showError(it)
                hideProgress()
            })
            .clearByDestroy()
    }

    fun onRemoveClicked() {
        showProgress()
        petsCommand.removePet(stateModel.petId.orEmpty())
            .subscribeOn(presenterScheduler)
            .subscribe({
                hideProgress()
                navigation.setResult(EditPetNavigationUnit().petRemoved(true))
                navigation.close()
            }, {
                showError(it)
                hideProgress()
            })
            .clearByDestroy()
    }

    /**
     * With unsaved changes the view asks save or discard; otherwise the screen closes. While a
     * save runs, Back waits for it, so the pet is not saved twice.
     */
    fun onBackPressed() {
        if (stateModel.progress) return
        if (stateModel.needSave) {
            stateModel.saveDialog = true
            sendStateModel()
        } else {
            close()
        }
    }

    fun close() {
        stateModel.resultPet?.let {
            navigation.setResult(EditPetNavigationUnit().addPet(it))
        }
        navigation.close()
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
     * Input is stored without sending state. Only a real change marks the form unsaved, since a
     * restored view reports its unchanged text again.
     */
    private fun onText(field: TextFieldState, text: String) {
        if (field.text != text) stateModel.needSave = true
        field.text = text
    }

    fun onName(name: String) {
        onText(stateModel.name, name)
    }

    fun onBreed(breed: String) {
        onText(stateModel.breed, breed)
    }

    fun onYear(year: String) {
        onText(stateModel.year, year)
    }

    fun onSelectedPetType(petType: PetType) {
        if (stateModel.petType != petType) stateModel.needSave = true
        stateModel.petType = petType
    }

    fun onSelectedPetSex(petSex: PetSex) {
        if (stateModel.petSex != petSex) stateModel.needSave = true
        stateModel.petSex = petSex
    }

    fun onCastration(castration: Boolean) {
        if (stateModel.castration != castration) stateModel.needSave = true
        stateModel.castration = castration
    }

    fun onIdentityClick() {
        navigation.open(
            IdentityNavigationUnit()
                .identity(stateModel.identityValue)
                .addRequestCode(RC_IDENTITY)
        )
    }

    fun onInsuranceClick() {
        navigation.open(
            InsuranceNavigationUnit()
                .insurance(stateModel.insuranceValue)
                .addRequestCode(RC_INSURANCE)
        )
    }

    fun onVetClinicClick() {
        navigation.open(
            VetClinicNavigationUnit()
                .vetclinic(stateModel.vetClinicValue)
                .addRequestCode(RC_VET_CLINIC)
        )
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
                cameraFile = it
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
                .addImageUri(filePickerCommand.getFileUri(cameraFile))
        )
    }

    /**
     * A cancelled screen or picker leaves the form unchanged.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            RC_IDENTITY -> onPicked {
                mapper.fillIdentity(
                    navigation.getResult(IdentityNavigationUnit(), requestCode, resultCode, data),
                    stateModel
                )
            }
            RC_INSURANCE -> onPicked {
                mapper.fillInsurance(
                    navigation.getResult(InsuranceNavigationUnit(), requestCode, resultCode, data),
                    stateModel
                )
            }
            RC_VET_CLINIC -> onPicked {
                mapper.fillVetClinic(
                    navigation.getResult(VetClinicNavigationUnit(), requestCode, resultCode, data),
                    stateModel
                )
            }
            CODE_PICK_PHOTO -> parseGalleryPhoto(data)
            CODE_TAKE_PHOTO -> parseCameraPhoto()
        }
    }

    private fun onPicked(fill: () -> Unit) {
        fill()
        stateModel.needSave = true
        sendStateModel()
    }

    private fun parseGalleryPhoto(data: Intent?) {
        // Only a result whose data URI has a path is copied into a local file.
        if (data?.data?.path == null) {
            showError()
            hideProgress()
            return
        }
        loadPhoto(filePickerCommand.parseGalleryUriToFile(data))
    }

    private fun parseCameraPhoto() {
        val file = cameraFile
        if (file == null) {
            showError()
            hideProgress()
            return
        }
        loadPhoto(Observable.just(file))
    }

    /**
     * The file is what gets uploaded on save; the bitmap is what the view shows meanwhile.
     */
    private fun loadPhoto(file: Observable<File>) {
        showProgress()
        file.map { it to filePickerCommand.getBitmapByFile(it) }
            .subscribeOn(presenterScheduler)
            .subscribe({
                stateModel.photoFile = it.first
                stateModel.photoBitmap = it.second
                stateModel.needSave = true
                hideProgress()
            }, {
                showError(it)
                hideProgress()
            })
            .clearByDestroy()
    }

    companion object {
        /**
         * onResult routes on these codes, so they must stay distinct.
         */
        private const val RC_IDENTITY = 100
        private const val RC_INSURANCE = 101
        private const val RC_VET_CLINIC = 102
        private const val CODE_PICK_PHOTO = 103
        private const val CODE_TAKE_PHOTO = 104
        private const val FILENAME_PREFIX = "LK_"
    }
}
