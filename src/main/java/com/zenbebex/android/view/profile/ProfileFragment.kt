/*
 * Shows and edits a user profile as a Reamp fragment. A Koin-injected presenter owns a
 * ProfileStateModel, and each state change is drawn into the input fields, their error labels, a
 * progress view and the save button. Edits to full name, country and phone flow back to the
 * presenter through text watchers. The address field is read-only and opens its editor through a
 * click. The last drawn needSave flag is kept locally so a back press can be caught with a
 * save-or-discard dialog. At most one dialog is held at a time, and it is cancelled when the view
 * is destroyed.
 */
package com.zenbebex.android.view.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrelia.apps.common.ex.hideKeyboard
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.AlertDialogHelper
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.ExTextWatcher
import com.zenbebex.android.view.ex.setErrorByTextField
import com.zenbebex.android.view.ex.setTextEx
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.inject

class ProfileFragment : BaseFragment<ProfilePresenter, ProfileStateModel>() {

    /**
     * Copy of the last drawn sm.needSave, kept so onBackPressed can read it outside of state
     * callbacks.
     */
    private var needSave:Boolean = false

    companion object {
        val TAG = ProfileFragment::class.java.name + ".TAG"
    }

    /**
     * The dialog now on screen, if any. Each new dialog cancels the previous one first, so only
     * one is ever tracked here.
     */
    private var dialog: Dialog? = null
    private val alertDialogHelper = AlertDialogHelper()

    /**
     * Each view is looked up on first access, which happens in onViewCreated. Reading one before
     * the view exists would cache null.
     */
    private val emailEditText: TextInputEditText? by lazy { view?.findViewById<TextInputEditText?>(R.id.profile_email) }
    private val removeProfile: View? by lazy { view?.findViewById<View?>(R.id.settings_item_remove_profile) }
    private val fullNameContainer: TextInputLayout? by lazy { view?.findViewById<TextInputLayout?>(R.id.profile_fullname_container) }
    private val fullNameEditText: TextInputEditText? by lazy { view?.findViewById<TextInputEditText?>(R.id.profile_fullname) }

    private val countryContainer: TextInputLayout? by lazy { view?.findViewById<TextInputLayout?>(R.id.profile_country_container) }
    private val countryEditText: TextInputEditText? by lazy { view?.findViewById<TextInputEditText?>(R.id.profile_country) }

    private val phoneContainer: TextInputLayout? by lazy { view?.findViewById<TextInputLayout?>(R.id.profile_phone_container) }
    private val phoneEditText: TextInputEditText? by lazy { view?.findViewById<TextInputEditText?>(R.id.profile_phone) }

    private val addressContainer: TextInputLayout? by lazy { view?.findViewById<TextInputLayout?>(R.id.profile_address_container) }
    private val addressEditText: TextInputEditText? by lazy { view?.findViewById<TextInputEditText?>(R.id.profile_address) }
    private val addressClickContainer: View? by lazy { view?.findViewById<View?>(R.id.profile_address_click) }
    private val saveButton: View? by lazy { view?.findViewById<View?>(R.id.profile_button) }
    private val progress: View? by lazy { view?.findViewById<View>(R.id.progress) }

    /**
     * Each watcher reports edits of its field to the presenter. It is also handed to setTextEx
     * when the state writes that field back.
     */
    private val fullnameTW by lazy { ExTextWatcher(fullNameContainer) { presenter?.onFullname(it) } }
    private val countryTW by lazy { ExTextWatcher(countryContainer) { presenter?.onCountry(it) } }
    private val phoneTW by lazy { ExTextWatcher(phoneContainer) { presenter?.onPhone(it) } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Email is display-only. Address is likewise disabled in initClicks and is changed only
        // through its click container.
        emailEditText?.isEnabled = false
        saveButton?.visibility = View.GONE
        initClicks()
        initTextWatchers()
    }

    private fun initTextWatchers() {
        fullNameEditText?.addTextChangedListener(fullnameTW)
        countryEditText?.addTextChangedListener(countryTW)
        phoneEditText?.addTextChangedListener(phoneTW)
    }

    private fun initClicks() {
        saveButton?.setOnClickListener { saveClick() }
        addressEditText?.isEnabled = false
        addressClickContainer?.setOnClickListener { presenter.onAddressClick() }
        removeProfile?.setOnClickListener { showConfirmAlert() }
    }

    private fun showConfirmAlert() {
        alertDialogHelper.cancelDialog(dialog)
        dialog = alertDialogHelper.showApproveRemoveAccountDialog(con) {
            presenter.onRemoveAccountClick()
        }
    }

    private fun saveClick(close: Boolean = false) {
        activity?.let { it.hideKeyboard() }
        // The close flag is passed on to the presenter. Only the save-changes dialog passes true.
        presenter.saveData(close)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A dialog still open goes with the view, so its window does not outlive the activity.
        dialog = alertDialogHelper.cancelDialog(dialog)
    }

    override fun onCreatePresenter(): ReampPresenter<ProfileStateModel> {
        // Koin resolves the presenter lazily, on the first read, which is the return below.
        val profilePresenter: ProfilePresenter by inject()
        return profilePresenter
    }

    override fun onStateChanged(sm: ProfileStateModel) {
        // Order matters here. applyProgress and applySaveBtn both set the save button's
        // visibility, and applySaveBtn runs last. So with progress true and needSave false, the
        // button ends GONE, not INVISIBLE.
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applyDefaultServerError(sm)
        applyClose(sm)
        applySaveBtn(sm)
    }

    private fun applySaveBtn(sm: ProfileStateModel) {
        saveButton?.visibility = if (sm.needSave) View.VISIBLE else View.GONE
        needSave = sm.needSave
    }

    private fun applyClose(sm: ProfileStateModel) {
        if (sm.close) {
            // The flag is cleared before closing, so a later render of the same model does not
            // close the screen again.
            sm.close = false
            presenter.close()
        }
    }

    private fun applyProgress(sm: ProfileStateModel) {
        saveButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    private fun applyText(sm: ProfileStateModel) {
        emailEditText?.setText(sm.email.text)
        fullNameEditText?.setTextEx(sm.fullname.text, fullnameTW)
        countryEditText?.setTextEx(sm.country.text, countryTW)
        phoneEditText?.setTextEx(sm.phone.text, phoneTW)
        addressEditText?.setText(sm.address.text)
    }

    private fun applyError(sm: ProfileStateModel) {
        fullNameContainer.setErrorByTextField(sm.fullname)
        countryContainer.setErrorByTextField(sm.country)
        phoneContainer.setErrorByTextField(sm.phone)
        addressContainer.setErrorByTextField(sm.address)
    }

    override fun onCreateStateModel() = ProfileStateModel()

    // Returns true when unsaved changes consume the back press
    fun onBackPressed():Boolean {
        // Example: after an edit sets needSave, the first back press shows the dialog and returns
        // true, which leaves the screen open.
        if (needSave) {
            showSaveChangesDialog()
            return true
        }
        return false
    }

    private fun showSaveChangesDialog() {
        alertDialogHelper.cancelDialog(dialog)
        // The positive action saves with close = true, so the presenter closes after saving. The
        // other action closes without saving.
        dialog = alertDialogHelper.showSaveChangesDialog(
            con,
            { saveClick(close = true) },
            { presenter.close() }
        )
    }
}
