/*
 * Runs the list screen of one pet's medical records of one type. On creation it copies the
 * navigation data into the state model and loads the type's name as the title. On each connect it
 * reloads the list and pushes state to the view. Clicks open the details or add screens, passing
 * the stored pet id.
 */
package com.zenbebex.android.view.treatments.medical_record

import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.MedicalRecordsCommand
import com.zenbebex.android.view.treatments.medical_record.add.MedicalRecordAddNavigationUnit
import com.zenbebex.android.view.treatments.medical_record.details.MedicalRecordDetailsNavigationUnit

class MedicalRecordListPresenter(private val medicalRecordsCommand: MedicalRecordsCommand)
    : BasePresenter<MedicalRecordListStateModel>() {

    override fun onPresenterCreated() {
        super.onPresenterCreated()
        // This throws if no NavData was passed for this unit, so this screen must always be
        // opened with it.
        val navData: MedicalRecordListNavigationUnit.NavData =
            getNavigation().getData(MedicalRecordListNavigationUnit())
        getStateModel().apply {
            medicalRecordType = navData.medicalRecordType
            petId = navData.petId
        }

        // This reads the type from the state model, so it must run after the apply block above. On
        // error the title keeps its previous value.
        clearByDestroy(medicalRecordsCommand.getMedicalTypeName(getStateModel().medicalRecordType)
                .subscribeOn(presenterScheduler)
                .subscribe({ name ->
                    getStateModel().title = name
                    sendStateModel()
                }, { error ->
                    showError(error)
                }))
    }

    override fun onConnect() {
        super.onConnect()
        // The spinner is shown only when nothing has loaded yet. On a reconnect with cached
        // records, the old list stays visible while it refreshes.
        if(getStateModel().medicalRecords.isEmpty()) {
            showProgress()
        }
        clearByDestroy(medicalRecordsCommand
                .getMedicalRecordList(getStateModel().medicalRecordType, getStateModel().petId)
                .subscribeOn(presenterScheduler)
                .subscribe({ medicalRecordList ->
                    getStateModel().medicalRecords.clear()
                    getStateModel().medicalRecords.addAll(medicalRecordList.list)
                    getStateModel().isAddingAvailable = medicalRecordList.isAddingAvailable
                    // hideProgress also calls sendStateModel, so this is what delivers the new
                    // list to the view. Both branches call it, so the spinner is cleared on
                    // success and on error.
                    hideProgress()
                }, { error ->
                    showError(error)
                    hideProgress()
                }))
    }

    private fun showProgress() {
        getStateModel().progress = true
        sendStateModel()
    }

    private fun hideProgress() {
        getStateModel().progress = false
        sendStateModel()
    }

    fun onMedicalRecordClick(mr: MedicalRecord) {
        getNavigation().open(MedicalRecordDetailsNavigationUnit()
                .addMedicalRecord(mr)
                .addPetId(getStateModel().petId))
    }

    fun onAddMedicalRecord() {
        getNavigation().open(MedicalRecordAddNavigationUnit()
                .addType(getStateModel().medicalRecordType)
                .addPetId(getStateModel().petId))
    }
}
