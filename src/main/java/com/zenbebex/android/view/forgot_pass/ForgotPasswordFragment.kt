/*
 * Password reset form bound to ForgotPasswordPresenter through the reamp base fragment. Email
 * edits go to the presenter through a watcher, and the button or the keyboard's Done action
 * triggers a reset request. The presenter answers with a ForgotPasswordStateModel, and
 * onStateChanged applies progress, field error, field text, server error and the success dialog in
 * that order. The one dialog this fragment owns is tracked in a field so it can be replaced or
 * cancelled with the view.
 */
package com.zenbebex.android.view.forgot_pass

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrelia.apps.common.ex.hideKeyboard
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.AlertDialogHelper
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.BaseTextWatcher
import com.zenbebex.android.view.ex.resetError
import com.zenbebex.android.view.ex.setErrorByTextField

import etr.android.reamp.mvp.ReampPresenter

import org.koin.android.ext.android.inject

class ForgotPasswordFragment: BaseFragment<ForgotPasswordPresenter, ForgotPasswordStateModel>() {

    /**
     * Each view is looked up on first use and then cached by lazy.
     */
    private val emailContainer by lazy { view?.findViewById<TextInputLayout>(R.id.reset_email_container) }
    private val emailEditText by lazy { view?.findViewById<TextInputEditText>(R.id.reset_email) }
    private val resetButton by lazy { view?.findViewById<View>(R.id.reset_button) }
    private val progress by lazy { view?.findViewById<View>(R.id.progress) }
    /**
     * Holds the currently shown dialog so it can be cancelled before another opens or when the
     * view is destroyed.
     */
    private var dialog: Dialog? = null

    /**
     * Clears the layout's error and forwards every edit to the presenter; applyText detaches it so
     * text set from the state is not echoed back.
     */
    private val emailTW = object : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            emailContainer.resetError()
            presenter?.onEmail("$s")
        }
    }

    private val alertDialogHelper = AlertDialogHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClicks()
        initTextWatchers()
        initQuickActions()
    }

    private fun initQuickActions() {
        emailEditText?.setOnEditorActionListener { _, actionId, _ ->
            val action = actionId and EditorInfo.IME_MASK_ACTION
            when (action) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Done runs the same path as the reset button, and returning true consumes the
                    // event.
                    resetClick()
                    true
                }
                else -> false
            }
        }
    }

    private fun initTextWatchers() {
        emailEditText?.addTextChangedListener(emailTW)
    }

    private fun initClicks() {
        resetButton?.setOnClickListener { resetClick() }
    }

    private fun resetClick() {
        // The keyboard is hidden before the presenter is notified, so it does not cover progress
        // or the dialog that may follow.
        activity?.hideKeyboard()
        presenter.onResetClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A dialog still open goes with the view, so its window does not outlive the activity.
        dialog = alertDialogHelper.cancelDialog(dialog)
    }

    override fun onCreatePresenter(): ReampPresenter<ForgotPasswordStateModel> {
        // The presenter comes from Koin's inject delegate and is resolved when it is returned.
        val presenter: ForgotPasswordPresenter by inject()
        return presenter
    }

    override fun onStateChanged(sm: ForgotPasswordStateModel) {
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applyDefaultServerError(sm)
        applySuccessDialog(sm)
    }

    private fun applySuccessDialog(sm: ForgotPasswordStateModel) {
        if (sm.successDialog) {
            // The flag is one-shot: clearing it keeps later state changes from reopening the
            // dialog.
            sm.successDialog = false
            // Any earlier dialog is cancelled first so only one stays on screen.
            dialog = alertDialogHelper.cancelDialog(dialog)
            dialog = alertDialogHelper.showMessageDialog(
                con, getString(R.string.reset_pass_success_msg)
            ) {
                // Confirming the message hands control back to the presenter.
                presenter.successReset()
            }
        }
    }

    private fun applyProgress(sm: ForgotPasswordStateModel) {
        // INVISIBLE keeps the button's space, so the layout does not jump while progress shows;
        // the indicator is GONE when idle.
        resetButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    private fun applyText(sm: ForgotPasswordStateModel) {
        // Runs only when the state's text differs from the field, e.g. after the presenter changes
        // the email, and the watcher is detached so this set does not call onEmail again.
        if (sm.email.text != "${emailEditText?.text}") {
            emailEditText?.removeTextChangedListener(emailTW)
            emailEditText?.setText(sm.email.text)
            emailEditText?.addTextChangedListener(emailTW)
        }
    }

    private fun applyError(sm: ForgotPasswordStateModel) {
        // Delegates to setErrorByTextField, which shows or clears the error and attaches a watcher
        // that resets it on the next edit.
        emailContainer.setErrorByTextField(sm.email)
    }

    override fun onCreateStateModel(): ForgotPasswordStateModel = ForgotPasswordStateModel()

    companion object {
        // For example "com.zenbebex.android.view.forgot_pass.ForgotPasswordFragment.TAG".
        val TAG: String = ForgotPasswordFragment::class.java.name + ".TAG"
    }
}
