/*
 * Validates the email and password held in LoginStateModel, signs in through AuthCommand and
 * raises navToMain on success for the view to act on. Keystrokes only update the model, while
 * validation errors, progress changes and request failures send state. Opening the main,
 * forgot-password and sign-up screens goes through navigation.open.
 */
package com.zenbebex.android.view.login

import com.velrelia.apps.common.reamp.BasePresenter
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.domain.AuthCommand
import com.zenbebex.android.domain.validation.EmailValidator
import com.zenbebex.android.domain.validation.PasswordValidator
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.forgot_pass.ForgotPasswordNavigationUnit
import com.zenbebex.android.view.main.MainNavigationUnit
import com.zenbebex.android.view.signup.SignUpNavigationUnit

class LoginPresenter(
    private val authCommand: AuthCommand,
    private val validatorHelper: ValidatorHelper
) : BasePresenter<LoginStateModel>() {

    fun login() {
        // Both values are read once, so validation and the sign-in request use the same text even
        // if typing continues.
        val email = stateModel.email.text
        val pass = stateModel.pass.text
        // Each validator marks its own field; the sign-in request runs only when both pass.
        validatorHelper.strategy()
            .item(EmailValidator(email))
            .error(errorCallback(stateModel.email)).save()
            .item(PasswordValidator(pass))
            .error(errorCallback(stateModel.pass)).save()
            .start {
                loginInternal(email, pass)
            }
    }

    /**
     * AuthCommand.login saves the JWT and sends the push token before it completes.
     */
    private fun loginInternal(email: String, pass: String) {
        // Progress is sent before the request starts, so the view swaps the button for the spinner
        // at once.
        showProgress()
        authCommand.login(email, pass)
            .subscribeOn(presenterScheduler)
            .subscribe({
                // The flag is set before hideProgress, so the state that call sends already
                // carries it.
                stateModel.navToMain = true
                hideProgress()
            }, {
                showError(it)
                hideProgress()
            })
            .clearByDestroy()
    }

    /**
     * The callback sets error and errorMsg on the given field and sends state; nothing here clears
     * an earlier error.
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
     * Typing only updates the model; no state is sent.
     */
    fun onEmail(email: String) {
        stateModel.email.text = email
    }

    fun onPass(pass: String) {
        stateModel.pass.text = pass
    }

    /**
     * Called by the fragment after it has cleared navToMain.
     */
    fun navToMain() {
        navigation.open(MainNavigationUnit())
    }

    fun onForgotPasswordClick() {
        navigation.open(ForgotPasswordNavigationUnit())
    }

    fun onSignUpClick() {
        navigation.open(SignUpNavigationUnit())
    }
}
