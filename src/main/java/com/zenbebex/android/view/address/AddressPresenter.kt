/*
 * Drives the address editing screen. On creation it fills the state model from the navigation
 * data, and each onX handler stores the typed text in the state model. saveData builds an Address
 * from those texts, hands it back as the navigation result and closes the screen.
 */
package com.zenbebex.android.view.address

import com.velrelia.apps.common.reamp.BasePresenter
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.address.model.Address

class AddressPresenter(
    private val validatorHelper: ValidatorHelper
) : BasePresenter<AddressStateModel>()
{

    override fun onPresenterCreated() {
        super.onPresenterCreated()
        // getNavigationData falls back to an empty Address rather than returning null.
        val data: Address = navigation.getData(AddressNavigationUnit())
        with(stateModel) {
            street.text = data.street
            house.text = data.house
            city.text = data.city
            apartment.text = data.apartment
            zip.text = data.zip
        }
        // Pushes the prefilled fields to the view once; the onX handlers below do not call
        // sendStateModel.
        sendStateModel()
    }

    fun saveData() {
        saveDataInternal(
            Address(
                stateModel.street.text,
                stateModel.house.text,
                stateModel.city.text,
                stateModel.apartment.text,
                stateModel.zip.text
            )
        )
    }

    private fun saveDataInternal(address: Address) {
        // The result has to be set before close(), because the caller reads it through
        // getNavigationResult once the screen finishes.
        navigation.setResult(
            AddressNavigationUnit().address(address)
        )
        navigation.close()
    }

    /**
     * Returns a callback that flags the given field as errored with the message and re-sends the
     * state model.
     */
    private fun errorCallback(textFieldState: TextFieldState) = { errorMsg: String ->
        textFieldState.error = true
        textFieldState.errorMsg = errorMsg
        sendStateModel()
    }

    private fun showProgress() {
        stateModel.progress = true
        sendStateModel()
    }

    private fun hideProgress() {
        stateModel.progress = false
        sendStateModel()
    }

    fun onStreet(street: String) {
        stateModel.street.text = street
    }

    fun onHouse(house: String) {
        stateModel.house.text = house
    }

    fun onCity(city: String) {
        stateModel.city.text = city
    }

    fun onApartment(apartment: String) {
        stateModel.apartment.text = apartment
    }

    fun onZip(zip: String) {
        stateModel.zip.text = zip
    }
}
