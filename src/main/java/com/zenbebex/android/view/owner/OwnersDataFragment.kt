/*
 * Shows a form for country and phone plus a read-only address, sends typed text to the presenter
 * and redraws the form from each state model it gets back. onViewCreated wires the clicks and text
 * watchers once the layout exists, and onStateChanged applies progress, errors, text, server error
 * and navigation in that order. The fragment and presenter share a navToNext flag, and the
 * fragment clears it before it navigates. Views are looked up lazily from the fragment's view, so
 * each reference is nullable and is used with safe calls.
 */
package com.zenbebex.android.view.owner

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

class OwnersDataFragment : BaseFragment<OwnersDataPresenter, OwnersDataStateModel>() {

    companion object {
        val TAG = OwnersDataFragment::class.java.name + ".TAG"
    }

    /**
     * Kotlin lazy keeps the first result, so these lookups must first run after onCreateView has
     * returned a view, or they stay null.
     */
    private val countryContainer by lazy { view?.findViewById<TextInputLayout>(R.id.own_data_country_container) }
    private val countryEditText by lazy { view?.findViewById<TextInputEditText>(R.id.own_data_country) }
    private val phoneContainer by lazy { view?.findViewById<TextInputLayout>(R.id.own_data_phone_container) }
    private val phoneEditText by lazy { view?.findViewById<TextInputEditText>(R.id.own_data_phone) }
    private val addressContainer by lazy { view?.findViewById<TextInputLayout>(R.id.own_data_address_container) }
    private val addressEditText by lazy { view?.findViewById<TextInputEditText>(R.id.own_data_address) }
    private val addressClickContainer by lazy { view?.findViewById<View>(R.id.own_data_address_click) }
    private val saveButton by lazy { view?.findViewById<View>(R.id.own_data_button) }
    private val progress by lazy { view?.findViewById<View>(R.id.progress) }

    private var dialog: Dialog? = null
    private val alertDialogHelper = AlertDialogHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_owners_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the layout is inflated, so the lazy view lookups resolve to real views here.
        initClicks()
        initTextWatchers()
    }

    /**
     * Each watcher is bound to its container and hands the new text to the presenter, which only
     * stores it and sends no state back.
     */
    private val countryTW by lazy { ExTextWatcher(countryContainer) { presenter?.onCountry(it) } }
    private val phoneTW by lazy { ExTextWatcher(phoneContainer) { presenter?.onPhone(it) } }

    private fun initTextWatchers() {
        countryEditText?.addTextChangedListener(countryTW)
        phoneEditText?.addTextChangedListener(phoneTW)
    }

    private fun initClicks() {
        saveButton?.setOnClickListener { saveClick() }

        // The address cannot be typed; tapping the surrounding area opens the address picker, and
        // the chosen address returns as state text.
        addressEditText?.isEnabled = false
        addressClickContainer?.setOnClickListener { presenter.onAddressClick() }
    }

    private fun saveClick() {
        // Saving uses the country and phone the presenter already holds from the watchers, not
        // text read from the views here.
        activity?.hideKeyboard()
        presenter.saveData()
    }

    override fun onCreatePresenter(): ReampPresenter<OwnersDataStateModel> = inject<OwnersDataPresenter>().value

    /**
     * Navigation is applied last, after the form shows the final progress, errors and text from
     * this model.
     */
    override fun onStateChanged(sm: OwnersDataStateModel) {
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applyDefaultServerError(sm)
        applyNav(sm)
    }

    private fun applyNav(sm: OwnersDataStateModel) {
        if (sm.navToNext) {
            // The flag is cleared first, so a later redraw with the same model does not navigate a
            // second time.
            sm.navToNext = false
            presenter.navToNext()
        }
    }

    private fun applyProgress(sm: OwnersDataStateModel) {
        // INVISIBLE keeps the button's space in the layout while the spinner is shown; the spinner
        // is GONE when idle.
        saveButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    private fun applyText(sm: OwnersDataStateModel) {
        // The matching watcher is passed along with the state text; the address gets plain setText
        // because it has no watcher.
        countryEditText?.setTextEx(sm.country.text, countryTW)
        phoneEditText?.setTextEx(sm.phone.text, phoneTW)
        addressEditText?.setText(sm.address.text)
    }

    private fun applyError(sm: OwnersDataStateModel) {
        countryContainer.setErrorByTextField(sm.country)
        phoneContainer.setErrorByTextField(sm.phone)
        addressContainer.setErrorByTextField(sm.address)
    }

    override fun onCreateStateModel() = OwnersDataStateModel()

    /**
     * Skip goes straight to the presenter, which opens the main screen without saving.
     */
    fun onSkipClicked() {
        presenter.onSkipClicked()
    }
}
