/*
 * Renders the medical record add/edit screen from the presenter's state model and turns user
 * actions into presenter calls. On each state change it applies title, fields, progress, server
 * error, edit mode and navigation in that order; edit mode runs after the title step, so its edit
 * title replaces the plain one. File, gallery and camera picking all go through one chooser
 * dialog, with storage permissions requested before file and gallery. Only one dialog is tracked
 * at a time: each new one cancels the previous one.
 */
package com.zenbebex.android.view.treatments.medical_record.add

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrelia.apps.common.ex.hideKeyboard
import com.velrelia.apps.common.permission.runWithPermissions
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.AlertDialogHelper
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.medical_record.add.controllers.MedicalRecordFieldsController
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.inject

class MedicalRecordAddFragment : BaseFragment<MedicalRecordAddPresenter, MedicalRecordAddStateModel>() {

    companion object {
        val TAG = MedicalRecordAddFragment::class.java.name + ".TAG"
    }

    /**
     * Holds whichever dialog is showing, the file chooser or the remove confirmation, so a new one
     * can dismiss it first.
     */
    private var dialog: Dialog? = null
    /**
     * Created in onViewCreated, so before the view exists every call through it is skipped.
     */
    private var medicalRecordFieldsController: MedicalRecordFieldsController? = null

    /**
     * Looked up from the current view on first use and reused afterwards.
     */
    private val container by lazy {
        view?.findViewById<ViewGroup>(R.id.mr_add_fields_container)
    }

    private val saveButton by lazy {
        view?.findViewById<View>(R.id.mr_add_button)
    }

    private val progress by lazy {
        view?.findViewById<View>(R.id.progress)
    }

    private val alertDialogHelper = AlertDialogHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_medical_record_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the fields controller on the child fragment manager; its file click opens the
        // chooser.
        medicalRecordFieldsController = MedicalRecordFieldsController(childFragmentManager)
        initClicks()
    }

    private fun initClicks() {
        medicalRecordFieldsController?.fileClickListener = {
            showFilePickerDialog()
        }
        saveButton?.setOnClickListener { saveClick() }
    }

    private fun showFilePickerDialog() {

        alertDialogHelper.cancelDialog(dialog)
        // Callbacks map to file, gallery and camera in that order; the camera one calls the
        // presenter without a permission request here.
        dialog = alertDialogHelper.showFilePickerDialog(con,
                { runWithPerm { presenter?.onFileClicked() } },
                { runWithPerm { presenter?.onGalleryClick() } },
                { presenter?.onCameraClick() }
        )
    }

    private fun runWithPerm(function: () -> Unit) {
        // Passes the action as the block to run with both storage permissions.
        runWithPermissions(permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            function.invoke()
        }
    }

    private fun saveClick() {
        activity?.hideKeyboard()
        presenter.saveData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A dialog still open goes with the view, so its window does not outlive the activity.
        dialog = alertDialogHelper.cancelDialog(dialog)
    }

    override fun onCreatePresenter(): ReampPresenter<MedicalRecordAddStateModel> {
        val presenter: MedicalRecordAddPresenter by inject()
        return presenter
    }

    override fun onStateChanged(sm: MedicalRecordAddStateModel) {
        applyTitle(sm)
        applyFields(sm)
        applyProgress(sm)
        applyDefaultServerError(sm)
        applyEditMode(sm)
        applyNav(sm)
    }

    private fun applyEditMode(sm: MedicalRecordAddStateModel) {
        if (sm.editMode) {
            // A null title becomes an empty string in the edit title format.
            val newTitle = getString(R.string.mrt_add_title_edit, sm.title ?: "")
            if (activity?.title != newTitle) activity?.title = newTitle
            (activity as? MedicalRecordAddActivity)?.showRemoveBtn()
        }
    }

    private fun applyNav(sm: MedicalRecordAddStateModel) {
        if (sm.navToCamera) {
            // Cleared on the state model before navigating, so a later delivery of the same model
            // does not open the camera again.
            sm.navToCamera = false
            presenter?.navToCamera()
        }
    }

    private fun applyTitle(sm: MedicalRecordAddStateModel) {
        // Compared first so an unchanged title is not set again on every state.
        if (activity?.title != sm.title) activity?.title = sm.title
    }

    private fun applyFields(sm: MedicalRecordAddStateModel) {
        medicalRecordFieldsController?.applyState(container, sm.recordState)
    }

    private fun applyProgress(sm: MedicalRecordAddStateModel) {

        // INVISIBLE keeps the button's layout space while saving; the progress view uses GONE so
        // it takes no space when hidden.
        saveButton?.visibility = if (sm.progress) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE

    }

    override fun onCreateStateModel(): MedicalRecordAddStateModel {
        return MedicalRecordAddStateModel()
    }

    /**
     * Called from the activity's remove menu item; only approval in the confirmation dialog
     * reaches the presenter.
     */
    fun onRemoveClicked() {
        alertDialogHelper.cancelDialog(dialog)
        dialog = alertDialogHelper.showApproveRemoveMedicalRecordDialog(con) {
            presenter?.onRemoveClicked()
        }
    }
}
