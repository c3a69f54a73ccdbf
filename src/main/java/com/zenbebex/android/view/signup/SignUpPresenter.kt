/*
 * Drives the sign-up form. The field handlers copy typed text into SignUpStateModel, and signUp
 * validates all four fields in one chained strategy whose completion block creates the account
 * through AuthCommand. Validation errors and progress changes are written to the state model and
 * published with sendStateModel. A successful account creation raises navToNext, so the view can
 * call navToNext to open owner data entry. The privacy and terms handlers open web pages in a new
 * task.
 */
package com.zenbebex.android.view.signup

import com.velrelia.apps.common.reamp.BasePresenter
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.domain.AuthCommand
import com.zenbebex.android.domain.validation.ConfirmPasswordValidator
import com.zenbebex.android.domain.validation.EmailValidator
import com.zenbebex.android.domain.validation.FullNameValidator
import com.zenbebex.android.domain.validation.PasswordValidator
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.common.WebUrlNavigationUnit
import com.zenbebex.android.view.owner.OwnersDataNavigationUnit

class SignUpPresenter(
    private val validatorHelper: ValidatorHelper,
    private val authCommand: AuthCommand
) : BasePresenter<SignUpStateModel>() {

    fun signUp() {
        val email = stateModel.email.text
        val pass = stateModel.pass.text
        val confirmPass = stateModel.confirmPass.text
        val name = stateModel.name.text
        // Each validator is paired with a callback bound to its own field, so a failing email
        // marks only the email field. ConfirmPasswordValidator receives both password strings.
        validatorHelper.strategy()
            .item(EmailValidator(email))
            .error(errorCallback(stateModel.email)).save()
            .item(PasswordValidator(pass))
            .error(errorCallback(stateModel.pass)).save()
            .item(ConfirmPasswordValidator(pass, confirmPass))
            .error(errorCallback(stateModel.confirmPass)).save()
            .item(FullNameValidator(name))
            .error(errorCallback(stateModel.name)).save()
            .start {
                createAccount(email, pass, confirmPass, name)
            }
    }

    private fun createAccount(email: String, pass: String, confirmPass: String, name: String) {
        // Progress is shown before the request and hidden on both success and failure. On success,
        // navToNext is set first so that the publish in hideProgress carries both changes in one
        // state.
        showProgress()
        authCommand.createAccount(email, pass, confirmPass, name)
            .subscribeOn(presenterScheduler)
            .subscribe({
                stateModel.navToNext = true
                hideProgress()
            }, {
                showError(it)
                hideProgress()
            })
            .clearByDestroy()
    }

    /**
     * Builds a closure for one text field that stores the validator's message, flags the field as
     * erroneous and republishes the state.
     */
    private fun errorCallback(textFieldState: TextFieldState): (String) -> Unit {
        return {
            textFieldState.error = true
            textFieldState.errorMsg = it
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

    /**
     * These setters only store text and do not call sendStateModel, so typing does not redraw the
     * view; signUp reads the stored values later.
     */
    fun onEmail(email: String) {
        stateModel.email.text = email
    }

    fun onPass(pass: String) {
        stateModel.pass.text = pass
    }

    fun onConfirmPass(confirmPass: String) {
        stateModel.confirmPass.text = confirmPass
    }

    fun onName(name: String) {
        stateModel.name.text = name
    }

    fun navToNext() {
        navigation.open(OwnersDataNavigationUnit())
    }

    fun onPrivacyPolicyClick() {
        navigation.open(WebUrlNavigationUnit().url(PRIVACY_URL).newTask())
    }

    fun onTermsOfUseClick() {
        navigation.open(WebUrlNavigationUnit().url(TERMS_URL).newTask())
    }

    companion object {
        private const val PRIVACY_URL = "https://google.com/"
        private const val TERMS_URL = "https://vetlab.example/en/terms-and-conditions/"
    }
}
