/*
 * Loads the treatment calendar when a view connects and publishes it through the shared state
 * model. A load replaces the records and clears the loading flag on both success and error. Each
 * flag change sends the state model to the view. Also opens the detail and add screens through
 * navigation.
 */
package com.zenbebex.android.view.main.calendar

import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.MedicalRecordsCommand
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.PetAddNavigationUnit
import com.zenbebex.android.view.pet.details.PetDetailsNavigationUnit
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import com.zenbebex.android.view.treatments.medical_record.details.MedicalRecordDetailsNavigationUnit

class TreatListPresenter(
    private val medicalRecordsCommand: MedicalRecordsCommand
) : BasePresenter<TreatListStateModel>() {

    override fun onConnect() {
        super.onConnect()
        // The loading indicator shows only when no records are held, so a reconnect with data
        // refreshes without it.
        if (stateModel.treats.isEmpty())
            showProgress()
        medicalRecordsCommand.getTreatmentCalendar()
            .subscribeOn(presenterScheduler)
            .subscribe({
                stateModel.treats.clear()
                stateModel.treats.addAll(it.list)
                hideProgress()
            }, { e ->
                showError(e)
                hideProgress()
            })
            .clearByDestroy()
    }

    private fun showProgress() {
        stateModel.progress = true
        sendStateModel()
    }

    private fun hideProgress() {
        stateModel.progress = false
        sendStateModel()
    }

    fun onPetClick(pet: Pet) {
        navigation.open(PetDetailsNavigationUnit().addPet(pet))
    }

    fun onAddPet() {
        navigation.open(PetAddNavigationUnit())
    }

    fun onNextTreatmentClick(item: MedicalRecord) {
        navigation.open(
            MedicalRecordDetailsNavigationUnit()
                .addMedicalRecord(item)
                .addPetId(item.petId)
        )
    }
}
