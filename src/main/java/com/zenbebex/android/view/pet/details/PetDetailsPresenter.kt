/*
 * Shows a pet handed in through navigation and routes from it to its treatment histories, its edit
 * screen and its next treatment. On creation it reads the pet, copies it into the state model and
 * publishes it. Each treatment handler opens a navigation unit for that pet. Edits come back
 * through onResult, which either closes the screen when the pet was removed or refreshes the state
 * model from the edited pet.
 */
package com.zenbebex.android.view.pet.details

import android.app.Activity.RESULT_OK
import android.content.Intent

import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.edit.EditPetNavigationUnit
import com.zenbebex.android.view.treatments.medical_record.details.MedicalRecordDetailsNavigationUnit

class PetDetailsPresenter : BasePresenter<PetDetailsStateModel>() {

    override fun onPresenterCreated() {
        super.onPresenterCreated()
        val pet: Pet? = navigation.getData(PetDetailsNavigationUnit())
        // With no pet the screen closes at once and no state is ever sent.
        if (pet == null) {
            navigation.close()
            return
        }

        setPet(pet)
        sendStateModel()
    }

    private fun setPet(pet: Pet) {
        stateModel.pet = pet
        stateModel.name = pet.name
        stateModel.photoId = pet.photoId
    }

    /**
     * This and the four handlers below pass the pet id, or an empty string when no pet is set.
     */
    fun onDisease() {
        navigation.open(
            DiseaseHistoryNavigationUnit()
                .addPetId(stateModel.pet?.id ?: "")
        )
    }

    fun onParasite() {
        navigation.open(
            ParasiteControlNavigationUnit()
                .addPetId(stateModel.pet?.id ?: "")
        )
    }

    fun onVaccination() {
        navigation.open(
            VaccinationHistoryNavigationUnit()
                .addPetId(stateModel.pet?.id ?: "")
        )
    }

    fun onOtherTherapy() {
        navigation.open(
            OtherTherapyNavigationUnit()
                .addPetId(stateModel.pet?.id ?: "")
        )
    }

    fun onAllergyTherapy() {

        navigation.open(
            AllergyTherapyNavigationUnit()
                .addPetId(stateModel.pet?.id ?: "")
        )
    }

    fun onEditClicked() {
        // Does nothing when no pet is loaded. The request code lets onResult recognise the edit
        // screen's reply.
        stateModel.pet?.let {
            navigation.open(
                EditPetNavigationUnit()
                    .addPet(it)
                    .addRequestCode(
                        RC_EDIT_PET
                    )
            )
        }
    }

    override fun onResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onResult(requestCode, resultCode, data)

        // Only an OK reply to the edit request is handled, so a cancelled edit leaves the shown
        // pet unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_EDIT_PET) {
                navigation.getResult(
                    EditPetNavigationUnit(),
                    requestCode,
                    resultCode,
                    data
                ).let {
                    if (it.petRemoved) {
                        navigation.close()
                    } else {
                        // If the reply carries no pet, the state is neither changed nor resent.
                        it.pet?.let { pet ->
                            setPet(pet)
                            sendStateModel()
                        }
                    }
                }
            }
        }
    }

    fun onNextTreatmentClick() {
        // Opens details only when both a pet and its next treatment exist. Inside apply, id is the
        // pet's id.
        stateModel.pet?.apply {

            nextTreatment?.let {
                navigation.open(
                    MedicalRecordDetailsNavigationUnit()
                        .addMedicalRecord(it)
                        .addPetId(id)
                )
            }
        }
    }

    companion object {

        /**
         * Tags the edit request so onResult can match its reply.
         */
        private val RC_EDIT_PET: Int = 100
    }

}
