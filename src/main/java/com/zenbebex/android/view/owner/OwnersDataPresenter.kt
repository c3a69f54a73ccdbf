/*
 * Holds the form state: the watchers write country and phone into it, and the address comes back
 * from the address picker in onResult. saveData builds an OwnerData from that state and subscribes
 * to the save; success sets navToNext, which the fragment acts on by calling navToNext.
 */
package com.zenbebex.android.view.owner

import android.app.Activity
import android.content.Intent
import com.velrelia.apps.common.reamp.BasePresenter
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.domain.user.UserCommand
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.address.AddressMapper
import com.zenbebex.android.view.address.AddressNavigationUnit
import com.zenbebex.android.view.main.MainNavigationUnit
import com.zenbebex.android.view.owner.model.OwnerData

class OwnersDataPresenter(
        private val validatorHelper: ValidatorHelper,
        private val userCommand: UserCommand
) : BasePresenter<OwnersDataStateModel>() {

    fun saveData() {
        saveDataInternal(OwnerData(null, stateModel.country.text, stateModel.phone.text, stateModel.addressData))
    }

    private fun saveDataInternal(data: OwnerData) {
        showProgress()
        // The save runs on presenterScheduler, and its subscription is passed to clearByDestroy.
        val disposable = userCommand.saveOwnersData(data)
                .subscribeOn(presenterScheduler)
                .subscribe({
                    // The flag is set before hideProgress, so the one state send there carries
                    // both the navigation request and the progress change.
                    stateModel.navToNext = true
                    hideProgress()
                }, {
                    showError(it)
                    hideProgress()
                })
        clearByDestroy(disposable)
    }

    private fun errorCallback(model: TextFieldState) = { errorMsg: String ->
        model.error = true
        model.errorMsg = errorMsg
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

    fun onCountry(country: String) {
        // Only stores the text; no state is sent, because the view already shows what was typed.
        stateModel.country.text = country
    }

    fun onPhone(phone: String) {
        stateModel.phone.text = phone
    }

    fun navToNext() {
        navigation.open(MainNavigationUnit())
    }

    fun onSkipClicked() {
        navToNext()
    }

    fun onAddressClick() {
        navigation.open(AddressNavigationUnit().address(stateModel.addressData).addRequestCode(RC_CHOOSE_ADDRESS))
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or a cancelled picker leaves the address unchanged.
        if (requestCode == RC_CHOOSE_ADDRESS && resultCode == Activity.RESULT_OK) {
            stateModel.addressData = navigation.getResult(AddressNavigationUnit(), requestCode, resultCode, data)
            // The text shown in the field is built from the returned address data, so the data and
            // its display stay in step.
            stateModel.address.text = addressMapper.mapToString(stateModel.addressData)
            sendStateModel()
        }
    }

    //fields
    private val addressMapper = AddressMapper()

    companion object {
        // The same code is sent with the address request and checked in onResult.
        private const val RC_CHOOSE_ADDRESS = 100
    }
}
