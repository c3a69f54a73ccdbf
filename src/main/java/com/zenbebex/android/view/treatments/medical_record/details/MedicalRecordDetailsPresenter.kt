/*
 * Drives the details screen for one medical record of a pet. On creation it reads the record and
 * pet id passed through navigation into the state model, then loads the full details and the name
 * of their type. Each user action (mark given, undo, edit, remove, open file) calls a command on
 * presenterScheduler, writes the outcome back into the shared state model and pushes it to the
 * view. Results from the edit screen come back through onResult, which either reloads the details
 * or closes this screen.
 */
package com.zenbebex.android.view.treatments.medical_record.details

import android.app.Activity
import android.content.Intent

import com.velrelia.apps.common.filepicker.FileDownloadCommand
import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.MedicalRecordsCommand
import com.zenbebex.android.view.treatments.medical_record.add.MedicalRecordEditNavigationUnit
import com.zenbebex.android.view.treatments.medical_record.details.model.MedicalRecordDetails

import etr.android.reamp.navigation.ComplexNavigationUnit

import io.reactivex.disposables.Disposable

class MedicalRecordDetailsPresenter(
    private val medicalRecordsCommand: MedicalRecordsCommand,
    private val fileDownloadCommand: FileDownloadCommand
) : BasePresenter<MedicalRecordDetailsStateModel>() {

    override fun onPresenterCreated() {
        super.onPresenterCreated()
        // This assumes the screen was opened through MedicalRecordDetailsNavigationUnit with
        // this NavData.
        val data: MedicalRecordDetailsNavigationUnit.NavData =
            getNavigation().getData(MedicalRecordDetailsNavigationUnit())
        // mrDet is the record handed in and the key for every later command call, while mr stays
        // null until the details load succeeds.
        stateModel.mrDet = data.mr
        stateModel.petId = data.petId

        requestMedicalRecordDetails()

        // Pushing the state right away lets the view render before the asynchronous details load
        // finishes.
        sendStateModel()
    }

    private fun requestMedicalRecordDetails() {
        // Loads the details together with the display name of their type
        medicalRecordsCommand.getMedicalDetailsFromRecord(stateModel.mrDet)
            .flatMap {det->
                medicalRecordsCommand.getMedicalTypeName(det.type)
                    .map { it to det }
            }
            .subscribeOn(presenterScheduler)
            .subscribe({
                // The pair holds the type name first and the details second, so the details go
                // into mr and the name becomes the title.
                stateModel.mr = it.second
                stateModel.title = it.first
                sendStateModel()
            }, {
                showError(it)
                hideProgress()
            }).clearByDestroy()
    }

    fun markUndoClick(){
        showProgress()

        medicalRecordsCommand.markUndoGiven(stateModel.mrDet, stateModel.petId)
            .subscribeOn(presenterScheduler)
            .subscribe({
                // The returned details replace mr, so the state model getters now report which of
                // the mark and undo buttons to show.
                stateModel.mr = it
                hideProgress()
            }, {
                showError(it)
                hideProgress()
            })
    }

    fun markClick(){
        showProgress()

        medicalRecordsCommand.markAsGiven(stateModel.mrDet, stateModel.petId)
            .subscribeOn(presenterScheduler)
            .subscribe({
                stateModel.mr = it
                hideProgress()
            }, {
                showError(it)
                hideProgress()
            })

    }

    private fun showProgress() {
        stateModel.progress = true
        sendStateModel()
    }

    private fun hideProgress() {
        stateModel.progress = false
        sendStateModel()
    }

    fun onEditClicked() {
        // Edit is ignored until the details have loaded, because the edit screen needs the type
        // from mr.
        val mr = stateModel.mr?:return
        navigation.open(MedicalRecordEditNavigationUnit().addType(mr.type)
            .addPetId(stateModel.petId).addMedicalRecord(stateModel.mrDet).editMode()
            .addRequestCode(RC_EDIT_MEDICAL_RECORD))

    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onResult(requestCode, resultCode, data)
        // A cancelled or failed edit leaves this screen unchanged.
        if(resultCode != Activity.RESULT_OK){
            return
        }

        when(requestCode){
            RC_EDIT_MEDICAL_RECORD->{
                val result: MedicalRecordEditNavigationUnit.NavData =
                    navigation.getResult(MedicalRecordEditNavigationUnit(), requestCode, resultCode, data)
                // If the record was removed on the edit screen, this screen closes too. Otherwise
                // an updated record replaces mrDet and the details are fetched again.
                if(result.removed){
                    navigation.close()
                }else if(result.mrDet!= null){
                    stateModel.mrDet = result.mrDet
                    requestMedicalRecordDetails()
                }
            }
        }
    }

    fun onFileClick(filename: String?) {
        val fileId = stateModel.getFileId()
        // getFileId returns an empty string when the details are missing or have no file, so
        // nothing is downloaded in those cases.
        if(fileId.isEmpty()){
            return
        }
        fileDownloadCommand.downloadFileByFileId(fileId, filename)
    }

    fun onRemoveClicked() {
        showProgress()

        val disposable: Disposable = medicalRecordsCommand.removeASIT(stateModel.petId, stateModel.mrDet)
            .subscribeOn(presenterScheduler)
            .subscribe({
                hideProgress()
                removeSuccess()
            }, {
                showError(it)
                hideProgress()
            })
        // Tying the subscription to destroy drops the result if the screen goes away before the
        // removal finishes.
        clearByDestroy(disposable)
    }

    fun removeSuccess() {
        navigation.close()
    }

    companion object{
        /**
         * This is the only request code that onResult handles; results for any other code are
         * ignored.
         */
        private const val RC_EDIT_MEDICAL_RECORD = 100
    }
}
