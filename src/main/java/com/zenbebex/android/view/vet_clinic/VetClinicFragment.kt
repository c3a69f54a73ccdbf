/*
 * Shows a vet clinic form with name, phone and address fields and mirrors a presenter's state
 * model into it. Edits to name and phone flow through text watchers into the presenter. The save
 * button, the keyboard's done action on the phone field and the address tap area send commands to
 * the presenter. Each state change re-applies progress visibility, field errors, field text and a
 * default server error, in that order. Views are looked up lazily from the fragment's view, so
 * they can resolve only after onCreateView has returned a view.
 */
package com.zenbebex.android.view.vet_clinic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrelia.apps.common.ex.hideKeyboard
import com.velrelia.apps.common.reamp.BaseFragment
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.ExTextWatcher
import com.zenbebex.android.view.ex.setErrorByTextField
import com.zenbebex.android.view.ex.setTextEx
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.getKoin

class VetClinicFragment : BaseFragment<VetClinicPresenter, VetClinicStateModel>() {
    /**
     * Each lazy lookup is fixed by its first access, so reading one before the view exists would
     * cache null for the fragment's lifetime.
     */
    private val nameContainer by lazy { view?.findViewById<TextInputLayout>(R.id.vet_clinic_name_container) }
    private val nameEditText by lazy { view?.findViewById<TextInputEditText>(R.id.vet_clinic_name) }
    private val addressContainer by lazy { view?.findViewById<TextInputLayout>(R.id.vet_clinic_address_container) }
    private val addressEditText by lazy { view?.findViewById<TextInputEditText>(R.id.vet_clinic_address) }
    private val addressClickContainer by lazy { view?.findViewById<View>(R.id.vet_clinic_address_click) }
    private val phoneContainer by lazy { view?.findViewById<TextInputLayout>(R.id.vet_clinic_phone_container) }
    private val phoneEditText by lazy { view?.findViewById<TextInputEditText>(R.id.vet_clinic_phone) }
    private val saveButton by lazy { view?.findViewById<View>(R.id.vet_clinic_button) }
    private val progress by lazy { view?.findViewById<View>(R.id.progress) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vet_clinic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initClicks()
        initTextWatchers()

        initQuickActions()
    }

    // The "done" action on the phone field saves the form
    private fun initQuickActions() {
        phoneEditText?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId and EditorInfo.IME_MASK_ACTION) {
                EditorInfo.IME_ACTION_DONE -> {
                    saveClick()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Lazy, so the same watcher instance is registered in initTextWatchers and later handed to
     * setTextEx in applyText.
     */
    private val nameTW by lazy { ExTextWatcher(nameContainer) { s: String -> presenter?.onName(s) } }
    private val phoneTW by lazy { ExTextWatcher(phoneContainer) { s: String -> presenter?.onPhone(s) } }

    private fun initTextWatchers() {
        nameEditText?.addTextChangedListener(nameTW)
        phoneEditText?.addTextChangedListener(phoneTW)
    }

    private fun initClicks() {
        saveButton?.setOnClickListener { saveClick() }

        // The address field is disabled so it cannot be typed into, and taps go through the
        // overlay view to the presenter instead.
        addressEditText?.isEnabled = false
        addressClickContainer?.setOnClickListener { presenter.onAddressClick() }
    }

    private fun saveClick() {
        // Hides the keyboard before saving so it does not cover the progress indicator or error
        // messages.
        activity?.let { it.hideKeyboard() }
        presenter.saveData()
    }

    override fun onCreatePresenter(): ReampPresenter<VetClinicStateModel> {
        return getKoin().get(VetClinicPresenter::class)
    }

    override fun onStateChanged(sm: VetClinicStateModel) {
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applyDefaultServerError(sm)
    }

    private fun applyProgress(sm: VetClinicStateModel) {
        // INVISIBLE keeps the button's layout space while the progress indicator is shown; GONE
        // removes the indicator entirely otherwise.
        saveButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    private fun applyText(sm: VetClinicStateModel) {
        nameEditText?.let { it.setTextEx(sm.name.text, nameTW) }
        phoneEditText?.let { it.setTextEx(sm.phone.text, phoneTW) }
        // The address has no watcher, so its text is set directly.
        addressEditText?.setText(sm.address.text)
    }

    private fun applyError(sm: VetClinicStateModel) {
        // Errors are applied before text, and the containers are passed as nullable values.
        nameContainer.setErrorByTextField(sm.name)
        phoneContainer.setErrorByTextField(sm.phone)
        addressContainer.setErrorByTextField(sm.address)
    }

    override fun onCreateStateModel(): VetClinicStateModel {
        return VetClinicStateModel()
    }

    companion object {
        val TAG: String = VetClinicFragment::class.java.name + ".TAG"
    }
}
