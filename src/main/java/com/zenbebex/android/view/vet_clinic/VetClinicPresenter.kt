/*
 * Edits a vet clinic's name, phone and address, then hands the edited clinic back to the screen
 * that opened this one. onPresenterCreated fills the state model from navigation data. onName and
 * onPhone update the text fields. The address is chosen on a separate screen, and its reply
 * arrives through onResult. saveData builds a clinic from the state model and runs non-empty
 * checks on name and phone. It passes saveDataInternal as the block that sets the navigation
 * result and closes the screen.
 */
package com.zenbebex.android.view.vet_clinic

import android.app.Activity
import android.content.Intent
import com.velrelia.apps.common.reamp.BasePresenter
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.R
import com.zenbebex.android.domain.validation.NonEmptyValidator
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.address.AddressMapper
import com.zenbebex.android.view.address.AddressNavigationUnit
import com.zenbebex.android.view.address.model.Address
import com.zenbebex.android.view.pet.add.model.VetClinic

class VetClinicPresenter(
    private val validatorHelper: ValidatorHelper
) : BasePresenter<VetClinicStateModel>() {

    private val addressMapper = AddressMapper()

    override fun onPresenterCreated() {
        super.onPresenterCreated()

        // The screen must be opened with a VetClinic in its navigation data, or this throws.
        val data: VetClinic = getNavigation().getData(VetClinicNavigationUnit())
        stateModel.name.text = data.name
        stateModel.phone.text = data.phone
        setAddressData(data.address)
        sendStateModel()
    }

    fun saveData() {
        val clinic = VetClinic(
            stateModel.name.text,
            stateModel.addressValue,
            stateModel.phone.text
        )
        // Each item pairs a NonEmptyValidator with a callback that marks the matching field; the
        // address is not checked here.
        validatorHelper.strategy()
            .item(NonEmptyValidator(clinic.name, R.string.vet_clinic_valid_name))
            .error(errorCallback(stateModel.name))
            .save()
            .item(NonEmptyValidator(clinic.phone, R.string.vet_clinic_valid_phone))
            .error(errorCallback(stateModel.phone))
            .save()
            .start {
                saveDataInternal(clinic)
            }
    }

    private fun saveDataInternal(vetclinic: VetClinic) {
        // The result is set before close, so the clinic is already in place when this screen ends.
        getNavigation().setResult(VetClinicNavigationUnit().vetclinic(vetclinic))
        getNavigation().close()
    }

    /**
     * Returns a closure bound to one field, so each validator marks only its own input and then
     * re-renders with its message.
     */
    private fun errorCallback(textFieldState: TextFieldState): (msg: String) -> Unit =
        { errorMsg ->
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

    /**
     * Stores the typed text without calling sendStateModel, so the view is not re-rendered on each
     * keystroke.
     */
    fun onName(name: String) {
        stateModel.name.text = name
    }

    fun onPhone(phone: String) {
        stateModel.phone.text = phone
    }

    /**
     * Passes the current address so the picker starts from it; RC_CHOOSE_ADDRESS ties the reply
     * back to onResult.
     */
    fun onAddressClick() {
        getNavigation().open(
            AddressNavigationUnit()
                .address(stateModel.addressValue)
                .addRequestCode(RC_CHOOSE_ADDRESS)
        )
    }

    /**
     * Replies with any other request code are ignored, as is a pick whose resultCode is not
     * RESULT_OK; both keep the current address.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            RC_CHOOSE_ADDRESS -> {
                if (resultCode == Activity.RESULT_OK) {
                    val result = getNavigation().getResult(
                        AddressNavigationUnit(),
                        requestCode,
                        resultCode,
                        data
                    )
                    setAddressData(result)
                    sendStateModel()
                }
            }
        }
    }

    /**
     * Keeps the Address object used for saving in step with its mapped display text, and clears
     * any address error because a new value is set. It does not render, so callers must call
     * sendStateModel.
     */
    private fun setAddressData(addressData: Address) {
        stateModel.addressValue = addressData
        stateModel.address.text = addressMapper.mapToString(stateModel.addressValue)
        stateModel.address.error = false
    }

    companion object {
        private const val RC_CHOOSE_ADDRESS = 100
    }
}
