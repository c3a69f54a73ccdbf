/*
 * Draws the login screen from LoginStateModel and forwards user input to LoginPresenter. Text
 * watchers push each keystroke into the model, while the login button and the keyboard's Done
 * action both call the presenter's login. Every state change redraws progress, field errors, text,
 * the default server error and navigation, in that order. The navigation step consumes a one-shot
 * flag, so repeated redraws open the main screen only once.
 */
package com.zenbebex.android.view.login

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

class LoginFragment : BaseFragment<LoginPresenter, LoginStateModel>() {

    companion object {
        /**
         * LoginActivity looks the fragment up by this tag to reuse it after recreation.
         */
        val TAG = LoginFragment::class.java.name + ".TAG"
    }

    /**
     * Each lookup runs once; read them only after the view exists.
     */
    private val emailContainer by lazy { view?.findViewById<TextInputLayout>(R.id.login_email_container) }
    private val emailEditText by lazy { view?.findViewById<TextInputEditText>(R.id.login_email) }
    private val passContainer by lazy { view?.findViewById<TextInputLayout>(R.id.login_pass_container) }
    private val passEditText by lazy { view?.findViewById<TextInputEditText>(R.id.login_pass) }
    private val forgotPasswordView by lazy { view?.findViewById<View>(R.id.login_forgot_password) }
    private val signUpView by lazy { view?.findViewById<View>(R.id.login_signup_btn) }
    private val loginButton by lazy { view?.findViewById<View>(R.id.login_button) }
    private val progress by lazy { view?.findViewById<View>(R.id.progress) }

    /**
     * The same watcher instances are handed to setTextEx in applyText.
     */
    private val emailTW: ExTextWatcher by lazy { ExTextWatcher(emailContainer) { presenter?.onEmail(it) } }
    private val passTW: ExTextWatcher by lazy { ExTextWatcher(passContainer) { presenter?.onPass(it) } }

    /**
     * Inflated with attachToRoot false, because the fragment manager attaches the returned view to
     * the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_login, container, false)

    /**
     * Listeners are bound here and not earlier, since the lazy lookups resolve against view and
     * would cache null if read before it exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClicks()
        initTextWatchers()
        initQuickActions()
    }

    private fun initQuickActions() {
        // Done on the password field submits like the button.
        passEditText?.setOnEditorActionListener { _, action, _ ->
            if (EditorInfo.IME_MASK_ACTION.and(action) == EditorInfo.IME_ACTION_DONE) {
                loginClick()
                // True marks the action handled; any other action returns false and falls through
                // to the default editor handling.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun initTextWatchers() {
        // Each watcher forwards the new text to the matching presenter setter, which stores it
        // without sending state.
        emailEditText?.addTextChangedListener(emailTW)
        passEditText?.addTextChangedListener(passTW)
    }

    private fun initClicks() {
        loginButton?.setOnClickListener { loginClick() }
        forgotPasswordView?.setOnClickListener { presenter.onForgotPasswordClick() }
        signUpView?.setOnClickListener { presenter.onSignUpClick() }
    }

    /**
     * Shared by the button click and the keyboard's Done action, so both paths behave the same.
     */
    private fun loginClick() {
        activity?.hideKeyboard()
        presenter.login()
    }

    /**
     * The local inject delegate resolves the presenter from Koin when it is first read, here at
     * the return.
     */
    override fun onCreatePresenter(): ReampPresenter<LoginStateModel> {
        val presenter: LoginPresenter by inject()
        return presenter
    }

    override fun onCreateStateModel() = LoginStateModel()

    /**
     * applyNav runs last, so progress, errors and text are already drawn when navigation starts.
     */
    override fun onStateChanged(sm: LoginStateModel) {
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applyDefaultServerError(sm)
        applyNav(sm)
    }

    /**
     * navToMain is one-shot: it is cleared before navigating so a later redraw does not navigate
     * again.
     */
    private fun applyNav(sm: LoginStateModel) {
        if (sm.navToMain) {
            sm.navToMain = false
            presenter.navToMain()
        }
    }

    private fun applyProgress(sm: LoginStateModel) {
        // INVISIBLE keeps the button's space while the spinner shows.
        loginButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        // GONE rather than INVISIBLE, so the hidden spinner takes no space in the layout.
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    private fun applyText(sm: LoginStateModel) {
        emailEditText?.setTextEx(sm.email.text, emailTW)
        passEditText?.setTextEx(sm.pass.text, passTW)
    }

    private fun applyError(sm: LoginStateModel) {
        emailContainer.setErrorByTextField(sm.email)
        passContainer.setErrorByTextField(sm.pass)
    }
}
