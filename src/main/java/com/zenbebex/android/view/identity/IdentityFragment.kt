/*
 * Shows the identity screen: a chip text field, a genetic-file picker field and a save button, all
 * driven by IdentityPresenter through IdentityStateModel. Typed chip text and picker choices go to
 * the presenter. Every state push from the presenter is applied to the views in onStateChanged.
 * File and gallery picks ask for external storage permissions before the presenter is called, and
 * a one-shot camera flag in the state triggers navigation. The picker dialog reference is kept so
 * it can be cancelled when the view goes away.
 */
package com.zenbebex.android.view.identity

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrelia.apps.common.ex.hideKeyboard
import com.velrelia.apps.common.permission.runWithPermissions
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.AlertDialogHelper
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.ExTextWatcher
import com.zenbebex.android.view.ex.setErrorByTextField
import com.zenbebex.android.view.ex.setTextEx
import com.zenbebex.android.view.treatments.medical_record.add.controllers.FileController
import com.zenbebex.android.view.treatments.medical_record.add.controllers.FileView

import etr.android.reamp.mvp.ReampPresenter

import org.koin.android.ext.android.inject

class IdentityFragment : BaseFragment<IdentityPresenter, IdentityStateModel>() {

    companion object {
        val TAG = "${IdentityFragment::class.java.name}.TAG"
    }

    private val alertDialogHelper = AlertDialogHelper()
    private var dialog: Dialog? = null
    private var fileView: FileView? = null
    private val fileController = FileController()

    /**
     * Each view is resolved from the fragment's root view on first use and then cached by lazy.
     */
    private val chipContainer: TextInputLayout? by lazy { view?.findViewById<TextInputLayout>(R.id.identity_chip_container) }
    private val chipEditText: TextInputEditText? by lazy { view?.findViewById<TextInputEditText>(R.id.identity_chip) }
    private val fileContainer: ViewGroup? by lazy { view?.findViewById<ViewGroup>(R.id.identity_genetic_container) }
    private val saveButton: View? by lazy { view?.findViewById<View>(R.id.identity_button) }

    private val progress: View? by lazy { view?.findViewById<View>(R.id.progress) }

    /**
     * One watcher instance is kept so that applyText can hand it to setTextEx when it writes state
     * text into the field. Text typed by the user is passed to presenter.onChip.
     */
    private val chipTW by lazy { ExTextWatcher(chipContainer) { presenter?.onChip(it) } }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_identity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClicks()
        initTextWatchers()
    }

    private fun initTextWatchers() {
        chipEditText?.addTextChangedListener(chipTW)
    }

    private fun initClicks() {
        saveButton?.setOnClickListener { saveClick() }
    }

    private fun saveClick() {
        // The keyboard is hidden before saving, and only when the fragment is still attached to an
        // activity.
        activity?.let { it.hideKeyboard() }
        presenter.saveData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A dialog still open goes with the view, so its window does not outlive the activity.
        dialog = alertDialogHelper.cancelDialog(dialog)
    }

    /**
     * The presenter comes from Koin injection rather than being constructed here.
     */
    override fun onCreatePresenter(): ReampPresenter<IdentityStateModel> {
        return inject<IdentityPresenter>().value
    }

    override fun onCreateStateModel(): IdentityStateModel {
        return IdentityStateModel()
    }

    /**
     * Every state push re-applies each part of the screen. applyNav runs last and clears its own
     * flag.
     */
    override fun onStateChanged(sm: IdentityStateModel) {
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applyDefaultServerError(sm)
        applyGeneticFile(sm)
        applyNav(sm)
    }

    private fun applyGeneticFile(sm: IdentityStateModel) {
        // The file field is added only while the container is empty, so it is built once. Later
        // pushes only refresh the existing view with the current genetic file value.
        if (fileContainer?.childCount == 0) {
            this.fileView = fileContainer?.let {
                fileController.addField(
                        sm.geneticFileValue,
                        it
                ) { showFilePickerDialog() }
            }
        }
        fileView?.let { fileController.applyView(it, sm.geneticFileValue) }
    }

    private fun showFilePickerDialog() {
        // Any open dialog is cancelled first, and the new dialog is stored so that onDestroyView
        // can cancel it.
        alertDialogHelper.cancelDialog(dialog)
        dialog = alertDialogHelper.showFilePickerDialog(
                con,
                {
                    // The file and gallery choices go through the storage permission request. The
                    // camera choice calls the presenter directly.
                    runWithPerm { presenter?.onFileClicked() }
                },
                {
                    runWithPerm { presenter?.onGalleryClick() }
                },
                {
                    presenter?.onCameraClick()
                }
        )
    }

    private fun applyNav(sm: IdentityStateModel) {
        // navToCamera is a one-shot flag. It is cleared before navigating, so a later state push
        // does not open the camera again.
        if (sm.navToCamera) {
            sm.navToCamera = false
            presenter?.navToCamera()
        }
    }

    /**
     * Passes the action as the callback of runWithPermissions, together with the write and read
     * external storage permissions.
     */
    private fun runWithPerm(function: () -> Unit) {
        runWithPermissions(
                *arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
        ) {
            function()
        }
    }

    private fun applyProgress(sm: IdentityStateModel) {
        // The save button becomes INVISIBLE rather than GONE, so it keeps its layout space while
        // the progress view is shown.
        saveButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    private fun applyText(sm: IdentityStateModel) {
        // The watcher is passed along with the text so the state can be written into the field
        // without it being handled as user typing.
        chipEditText?.setTextEx(sm.chip.text, chipTW)
    }

    private fun applyError(sm: IdentityStateModel) {
        // Shows or clears the container's error from the chip field's error state.
        chipContainer.setErrorByTextField(sm.chip)
    }
}
