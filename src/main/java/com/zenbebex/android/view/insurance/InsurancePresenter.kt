/*
 * Drives the insurance edit screen: it fills the state model from the launching intent, mirrors
 * each typed value into it, and on save validates and returns the result. The four onX handlers
 * only store text. saveData snapshots all four fields into an Insurance, chains non-empty checks
 * for the first company and number, and gives start a block that sets the result through
 * InsuranceNavigationUnit and closes the screen. Validation errors are written onto the matching
 * TextFieldState and pushed to the view.
 */
package com.zenbebex.android.view.insurance

import com.velrelia.apps.common.reamp.BasePresenter
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.R
import com.zenbebex.android.domain.validation.NonEmptyValidator
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.pet.add.model.Insurance

class InsurancePresenter(private val validatorHelper: ValidatorHelper) :
    BasePresenter<InsuranceStateModel>() {

    override fun onPresenterCreated() {
        super.onPresenterCreated()
        // Prefills all four fields from the launching intent. A missing extra gives an empty
        // Insurance.
        navigation.getData(InsuranceNavigationUnit()).apply {
            stateModel.company.text = company
            stateModel.number.text = number
            stateModel.company2.text = company2
            stateModel.number2.text = number2
        }
        sendStateModel()
    }

    fun saveData() {

        // The Insurance is built before validation runs, so it holds the field values as they were
        // when save was pressed.
        val data = Insurance(
            stateModel.company.text,
            stateModel.number.text,
            stateModel.company2.text,
            stateModel.number2.text
        )

        // Only company and number are checked, so company2 and number2 may stay empty.
        validatorHelper
            .strategy()
            .item(NonEmptyValidator(data.company, R.string.insurance_valid_company))
            .error(errorCallback(stateModel.company))
            .save()

            .item(NonEmptyValidator(data.number, R.string.insurance_valid_number))
            .error(errorCallback(stateModel.number))
            .save()
            .start {
                saveDataInternal(data)
            }


    }


    private fun saveDataInternal(insurance: Insurance) {
        navigation.setResult(InsuranceNavigationUnit().insurance(insurance))
        navigation.close()
    }


    /**
     * Each call returns a callback bound to one field, so each validator marks only its own field
     * with the error flag and message.
     */
    private fun errorCallback(textFieldState: TextFieldState): (String) -> Unit {
        return { errorMsg ->
            textFieldState.error = true
            textFieldState.errorMsg = errorMsg
            sendStateModel()
        }
    }

    private fun showProgress() {
        stateModel.progress = true
        sendStateModel()
    }


    private fun hideProgress() {
        stateModel.progress = false
        sendStateModel()
    }


    fun onCompany(company: String) {
        stateModel.company.text = company
    }

    fun onNumber(number: String) {
        stateModel.number.text = number
    }

    fun onCompany2(company2: String) {
        stateModel.company2.text = company2
    }

    fun onNumber2(number2: String) {
        stateModel.number2.text = number2
    }
}
