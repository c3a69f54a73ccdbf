/*
 * Drives the password reset screen by keeping the typed email in the state model, validating it on
 * reset and only then calling the reset command. While the request runs, the progress flag is set
 * and sent to the view. Success raises the dialog flag, a failure goes to showError, and both
 * paths clear progress. A validation failure marks the email field instead.
 */
package com.zenbebex.android.view.forgot_pass

import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.AuthCommand
import com.zenbebex.android.domain.validation.EmailValidator
import com.zenbebex.android.domain.validation.ValidatorHelper

class ForgotPasswordPresenter(
        private val validatorHelper: ValidatorHelper,
        private val authCommand: AuthCommand
) : BasePresenter<ForgotPasswordStateModel>() {

    fun onResetClick() {
        val email = stateModel.email.text
        val runnable = validatorHelper.strategy()
                .item(EmailValidator(email))
                .error(errorCallback)
                .save()
        // resetPassword is given to the validation strategy as the action to run, and
        // errorCallback receives any failure message.
        runnable.start {
            resetPassword(email)
        }
    }

    private fun resetPassword(email: String) {
        showProgress()
        authCommand.resetPassword(email)
                .subscribeOn(presenterScheduler)
                .subscribe({
                    // This flag is not sent on its own; the sendStateModel inside hideProgress
                    // carries it to the view.
                    stateModel.successDialog = true
                    hideProgress()
                }) {
                    showError(it)
                    hideProgress()
                }
                .clearByDestroy()
    }

    private fun showProgress() {
        with(stateModel) {
            progress = true
            sendStateModel()
        }
    }

    private fun hideProgress() {
        with(stateModel) {
            progress = false
            sendStateModel()
        }
    }

    /**
     * The text is stored without sending the state, so typing does not re-render the screen.
     */
    fun onEmail(email: String) {
        stateModel.email.text = email
    }

    fun successReset() {
        navigation.close()
    }

    /**
     * Flags the email field and sets its message, then sends the state so the view shows the
     * error.
     */
    private val errorCallback: (String) -> Unit = { errorMsg ->
        with(stateModel) {
            email.error = true
            email.errorMsg = errorMsg
            sendStateModel()
        }
    }
}
