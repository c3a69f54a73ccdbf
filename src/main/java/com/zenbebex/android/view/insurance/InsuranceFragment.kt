/*
 * Shows an insurance form with two company and number field pairs, and passes it to
 * InsurancePresenter. Typing goes through one ExTextWatcher per field to the matching presenter
 * callback. The presenter's InsuranceStateModel comes back through onStateChanged, which redraws
 * progress, errors and text. Saving starts from the button or from Done on the second number
 * field, and both hide the keyboard first.
 */
package com.zenbebex.android.view.insurance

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
import org.koin.android.ext.android.inject

class InsuranceFragment : BaseFragment<InsurancePresenter, InsuranceStateModel>() {

    companion object {
        /**
         * Built from the class name, and used by InsuranceActivity to find an instance that is
         * already added before it creates a new one.
         */
        val TAG = InsuranceFragment::class.java.name + ".TAG"
    }

    // UI
    private val companyContainer by lazy { view?.findViewById<TextInputLayout>(R.id.insurance_company_container) }
    /**
     * These lazy lookups read view, so each must first be used after onCreateView; lazy then keeps
     * that first result, even a null, for the fragment's lifetime.
     */
    private val companyEditText by lazy { view?.findViewById<TextInputEditText>(R.id.insurance_company) }
    private val numberContainer by lazy { view?.findViewById<TextInputLayout>(R.id.insurance_number_container) }
    private val numberEditText by lazy { view?.findViewById<TextInputEditText>(R.id.insurance_number) }
    private val companyContainer2 by lazy { view?.findViewById<TextInputLayout>(R.id.insurance_company_container2) }
    private val companyEditText2 by lazy { view?.findViewById<TextInputEditText>(R.id.insurance_company2) }
    private val numberContainer2 by lazy { view?.findViewById<TextInputLayout>(R.id.insurance_number_container2) }
    private val numberEditText2 by lazy { view?.findViewById<TextInputEditText>(R.id.insurance_number2) }
    private val saveButton by lazy { view?.findViewById<View>(R.id.insurance_button) }
    private val progress by lazy { view?.findViewById<View>(R.id.progress) }

    override fun onCreateStateModel() = InsuranceStateModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insurance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initClicks()
        initTextWatchers()
        initQuickActions()
    }

    // QuickAction - Button
    private fun initQuickActions() {
        numberEditText2?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId and EditorInfo.IME_MASK_ACTION) {
                EditorInfo.IME_ACTION_DONE -> {
                    saveClick()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }


    // Textänderungen
    private val companyTW by lazy { ExTextWatcher(companyContainer) { presenter?.onCompany(it) } }
    private val numberTW by lazy { ExTextWatcher(numberContainer) { presenter?.onNumber(it) } }
    private val companyTW2 by lazy { ExTextWatcher(companyContainer2) { presenter?.onCompany2(it) } }
    private val numberTW2 by lazy { ExTextWatcher(numberContainer2) { presenter?.onNumber2(it) } }

    // Initialisiere TextWatcher
    private fun initTextWatchers() {
        // Each field gets its lazily created watcher, the same instance that applyText later
        // passes to setTextEx.
        companyEditText?.addTextChangedListener(companyTW)
        numberEditText?.addTextChangedListener(numberTW)
        companyEditText2?.addTextChangedListener(companyTW2)
        numberEditText2?.addTextChangedListener(numberTW2)
    }

    // Klicks
    private fun initClicks() {
        saveButton?.setOnClickListener { saveClick() }
    }

    // -> Save Data
    private fun saveClick() {
        // Both the save button and the Done action lead here, so the keyboard closes before saving
        // starts.
        activity?.let { it.hideKeyboard() }
        presenter.saveData()
    }

    //  Abhängigkeiten (Presenter)
    override fun onCreatePresenter(): ReampPresenter<InsuranceStateModel> {
        // Koin's inject delegate resolves on its first read, which is the return just below.
        val insurancePresenter: InsurancePresenter by inject()
        return insurancePresenter
    }

    // Zustand hat sich geändert
    override fun onStateChanged(sm:InsuranceStateModel) {
        // Every state change redraws everything from the model rather than applying only what
        // changed.
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applyDefaultServerError(sm)
    }

    // Fortschrittsindikator
    private fun applyProgress(sm: InsuranceStateModel) {
        // While saving, the button turns INVISIBLE and keeps its layout space; when idle, the
        // indicator is GONE and takes no space.
        saveButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    // Texte
    private fun applyText(sm: InsuranceStateModel) {
        // State text is written back into the same fields that the watchers observe, so each write
        // is given that field's watcher.
        companyEditText?.let { it.setTextEx(sm.company.text, companyTW) }
        numberEditText?.let { it.setTextEx(sm.number.text, numberTW) }
        companyEditText2?.let { it.setTextEx(sm.company2.text, companyTW2) }
        numberEditText2?.let { it.setTextEx(sm.number2.text, numberTW2) }
    }

    // Fehlermeldungen
    private fun applyError(sm: InsuranceStateModel) {
        // The containers are nullable and are called without a safe call, so setErrorByTextField
        // accepts a null receiver.
        companyContainer.setErrorByTextField(sm.company)
        numberContainer.setErrorByTextField(sm.number)
        companyContainer2.setErrorByTextField(sm.company2)
        numberContainer2.setErrorByTextField(sm.number2)
    }
}
