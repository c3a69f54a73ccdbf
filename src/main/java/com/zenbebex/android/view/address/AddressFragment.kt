/*
 * Shows an address form with street, house, apartment, city and zip fields, and keeps it in sync
 * with a presenter in both directions. Each field's text watcher forwards edits to its own
 * presenter callback. Each new state model is pushed back through onStateChanged, which updates
 * the progress indicator, the field errors and the field texts. Saving starts either from the
 * button or from the Done action on the zip field. Both paths hide the keyboard and then call
 * presenter.saveData.
 */
package com.zenbebex.android.view.address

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

class AddressFragment : BaseFragment<AddressPresenter, AddressStateModel>() {

    companion object {
        /**
         * Built from the fully qualified class name, so it reads
         * "com.zenbebex.android.view.address.AddressFragment.TAG".
         */
        val TAG = AddressFragment::class.java.name + ".TAG"
    }

    /**
     * Every view lookup is lazy and cached after its first read, null included, so these must not
     * be read before onCreateView has returned a view.
     */
    private val streetContainer by lazy { view?.findViewById<TextInputLayout?>(R.id.address_street_container) }
    private val streetEditText by lazy { view?.findViewById<TextInputEditText>(R.id.address_street) }

    private val houseContainer by lazy { view?.findViewById<TextInputLayout?>(R.id.address_house_container) }
    private val houseEditText by lazy { view?.findViewById<TextInputEditText?>(R.id.address_house) }

    private val apartmentContainer by lazy { view?.findViewById<TextInputLayout>(R.id.address_apartment_container) }
    private val apartmentEditText by lazy { view?.findViewById<TextInputEditText>(R.id.address_apartment) }

    private val cityContainer by lazy { view?.findViewById<TextInputLayout?>(R.id.address_city_container) }
    private val cityEditText by lazy { view?.findViewById<TextInputEditText?>(R.id.address_city) }

    private val zipContainer by lazy { view?.findViewById<TextInputLayout>(R.id.address_zip_container) }
    private val zipEditText by lazy { view?.findViewById<TextInputEditText>(R.id.address_zip) }

    private val saveButton by lazy { view?.findViewById<View>(R.id.address_button) }
    private val progress by lazy { view?.findViewById<View>(R.id.progress) }

    /**
     * Each watcher pairs a field's container with the presenter callback for that field; the same
     * instance is also handed to setTextEx when state text is written back.
     */
    private val streetTW by lazy { ExTextWatcher(streetContainer) { presenter?.onStreet(it) } }
    private val houseTW by lazy { ExTextWatcher(houseContainer) { presenter?.onHouse(it) } }
    private val cityTW by lazy { ExTextWatcher(cityContainer) { presenter?.onCity(it) } }
    private val apartmentTW by lazy { ExTextWatcher(apartmentContainer) { presenter?.onApartment(it) } }
    private val zipTW by lazy { ExTextWatcher(zipContainer) { presenter?.onZip(it) } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_address, container, false)

    /**
     * Called once the inflated layout is attached to the fragment, so the lazy lookups used by the
     * three init steps find real views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClicks()
        initTextWatchers()
        initQuickActions()
    }

    private fun initQuickActions() {
        // Only the low byte holds the IME action id, so masking with IME_MASK_ACTION keeps extra flag bits
        // from blocking the Done match. Returning true consumes the action; false leaves other
        // actions to the default handling.
        zipEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_DONE) {
                // Shares the exact path used by the save button.
                saveClick()
                true
            } else {
                false
            }
        }
    }

    private fun initTextWatchers() {
        streetEditText?.addTextChangedListener(streetTW)
        houseEditText?.addTextChangedListener(houseTW)
        cityEditText?.addTextChangedListener(cityTW)
        apartmentEditText?.addTextChangedListener(apartmentTW)
        zipEditText?.addTextChangedListener(zipTW)
    }

    private fun initClicks() {
        saveButton?.setOnClickListener { saveClick() }
    }

    /**
     * The keyboard is hidden only when the fragment is attached to an activity; saveData runs
     * either way.
     */
    private fun saveClick() {
        activity?.let { it.hideKeyboard() }
        presenter.saveData()
    }

    override fun onCreatePresenter(): ReampPresenter<AddressStateModel> {
        // The Koin delegate resolves the presenter when it is first read, which is at the return
        // below.
        val addressPresenter: AddressPresenter by inject()
        return addressPresenter
    }

    /**
     * Runs for every state change and reapplies the whole model: progress first, then errors,
     * texts and the default server error.
     */
    override fun onStateChanged(sm: AddressStateModel) {
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applyDefaultServerError(sm)
    }

    private fun applyProgress(sm: AddressStateModel) {
        // INVISIBLE keeps the button's space in the layout while GONE removes the indicator's.
        // With progress true, the button hides without shifting its neighbours and the indicator
        // appears.
        saveButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    /**
     * Writes each field's text through setTextEx with that field's own watcher.
     */
    private fun applyText(sm: AddressStateModel) {
        streetEditText?.let { it.setTextEx(sm.street.text, streetTW) }
        houseEditText?.let { it.setTextEx(sm.house.text, houseTW) }
        cityEditText?.let { it.setTextEx(sm.city.text, cityTW) }
        apartmentEditText?.let { it.setTextEx(sm.apartment.text, apartmentTW) }
        zipEditText?.let { it.setTextEx(sm.zip.text, zipTW) }
    }

    /**
     * Each container takes the error state from its matching text field in the model.
     */
    private fun applyError(sm: AddressStateModel) {
        streetContainer.setErrorByTextField(sm.street)
        houseContainer.setErrorByTextField(sm.house)
        cityContainer.setErrorByTextField(sm.city)
        apartmentContainer.setErrorByTextField(sm.apartment)
        zipContainer.setErrorByTextField(sm.zip)
    }

    /**
     * Supplies a fresh default model; the fields start from its initial text values.
     */
    override fun onCreateStateModel() = AddressStateModel()

}
