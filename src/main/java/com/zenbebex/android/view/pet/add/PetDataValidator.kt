/*
 * Checks the pet form before saving, using a one-item validation chain built from ValidatorHelper.
 */
package com.zenbebex.android.view.pet.add

import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.R
import com.zenbebex.android.domain.validation.NonEmptyValidator
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.pet.add.model.PetData

class PetDataValidator(private val validatorHelper: ValidatorHelper) {

    /**
     * Only the name is checked, and it is read from pd rather than from the form. On failure the
     * name field of the presenter's state model is flagged and the state is resent; success runs
     * only when the chain reports full success.
     */
    fun isValid(presenter: PetAddPresenter, pd: PetData, success: () -> Unit) {
        with(presenter.stateModel) {
            validatorHelper.strategy().item(validator = NonEmptyValidator(
                value = pd.name,
                errorResId = R.string.pet_add_valid_name
            )).error(errorCallback(this@with.name, presenter)).save().start(fullSuccess = success)
        }
    }

    private fun errorCallback(textFieldState: TextFieldState,
                              presenter: PetAddPresenter): (String) -> Unit {
        return { errorMsg -> textFieldState.run { error = true; this.errorMsg = errorMsg }
            presenter.sendStateModel() }
    }

}
