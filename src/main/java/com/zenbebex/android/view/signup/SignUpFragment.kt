/*
 * Builds the sign-up form and connects it to a presenter obtained from Koin. Edits in the four
 * text fields go through their watchers to the presenter, and both the button and the name field's
 * Done action call signUp. The presenter answers with a state model, and onStateChanged applies
 * progress, field errors, field texts, the server error and navigation to the views, in that
 * order. The view properties resolve lazily, so they must first be read after the view exists.
 */
package com.zenbebex.android.view.signup

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrelia.apps.common.ex.hideKeyboard
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.AlertDialogHelper
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.ExTextWatcher
import com.zenbebex.android.view.ex.setErrorByTextField
import com.zenbebex.android.view.ex.setTextEx
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.getKoin

class SignUpFragment() : BaseFragment<SignUpPresenter, SignUpStateModel>() {

    companion object {
        /**
         * SignUpActivity uses this tag to find an existing instance before it adds a new one.
         */
        val TAG = SignUpFragment::class.java.name + ".TAG"
    }

    private var dialog : Dialog? = null

    override fun onCreatePresenter(): ReampPresenter<SignUpStateModel> {
        return getKoin().get<SignUpPresenter>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_signup, container, false)

    /**
     * Each lookup runs once and is cached, including a null result if it is read before
     * onCreateView has returned a view.
     */
    private val emailContainer by lazy { view?.findViewById<TextInputLayout>(R.id.signup_email_container) }
    private val emailEditText by lazy { view?.findViewById<TextInputEditText>(R.id.signup_email) }

    private val passContainer by lazy { view?.findViewById<TextInputLayout>(R.id.signup_pass_container) }
    private val passEditText by lazy { view?.findViewById<TextInputEditText>(R.id.signup_pass) }

    private val confirmPassContainer by lazy { view?.findViewById<TextInputLayout>(R.id.signup_pass_confirm_container) }
    private val confirmPassEditText by lazy { view?.findViewById<TextInputEditText>(R.id.signup_pass_confirm) }

    private val nameContainer by lazy { view?.findViewById<TextInputLayout>(R.id.signup_fullname_container) }
    private val nameEditText by lazy { view?.findViewById<TextInputEditText>(R.id.signup_fullname) }

    private val signUpButton by lazy { view?.findViewById<View>(R.id.signup_button) }

    private val privacyTextView by lazy { view?.findViewById<TextView>(R.id.signup_privacy) }
    private val progress by lazy { view?.findViewById<View>(R.id.progress) }

    private val alertDialogHelper = AlertDialogHelper()


    /**
     * These are lazy so they pick up their containers only once the view exists; each one is given
     * a callback that forwards the text to the matching presenter method.
     */
    private val emailTW: ExTextWatcher by lazy { ExTextWatcher(emailContainer) { presenter?.onEmail(it) } }
    private val passTW: ExTextWatcher by lazy { ExTextWatcher(passContainer) { presenter?.onPass(it) } }
    private val confirmPassTW: ExTextWatcher by lazy { ExTextWatcher(confirmPassContainer) { presenter?.onConfirmPass(it) } }
    private val nameTW: ExTextWatcher by lazy { ExTextWatcher(nameContainer) { presenter?.onName(it) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClicks()
        initTextWatchers()
        initQuickActions()
        initTermsAndPrivacyText()
    }

    private fun initTermsAndPrivacyText() {
        // LinkMovementMethod is required for the ClickableSpan built in termsText to receive taps.
        privacyTextView?.movementMethod = LinkMovementMethod.getInstance()
        privacyTextView?.text = SpannableStringBuilder()
            .append(getString(R.string.signup_privacy_1))
            .append(" ")
            .append(termsText())

    }

    /**
     * Colors the whole range from 0 to length with red_100; EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge from taking on the color.
     */
    private fun setRedColorSpan(s: SpannableString) {
        s.setSpan(ForegroundColorSpan(con.getColor(R.color.red_100)), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Turns the second privacy string into one clickable red span that reports taps to the
     * presenter's terms-of-use handler.
     */
    private fun termsText(): CharSequence {
        val s = SpannableString(getString(R.string.signup_privacy_2))
        s.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.onTermsOfUseClick()
            }
        }, 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setRedColorSpan(s)
        return s
    }

    private fun initQuickActions() {
        // Masking with IME_MASK_ACTION keeps only the action bits and drops IME option flags. For example,
        // DONE combined with a flag in the upper bits still compares equal to IME_ACTION_DONE.
        nameEditText?.setOnEditorActionListener { _, action, _ ->
            if (EditorInfo.IME_MASK_ACTION.and(action) == EditorInfo.IME_ACTION_DONE) {
                signUpClick()
                // Returning true consumes Done so the default IME action does not also run; other
                // actions fall through with false.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun initTextWatchers() {
        emailEditText?.addTextChangedListener(emailTW)
        passEditText?.addTextChangedListener(passTW)
        confirmPassEditText?.addTextChangedListener(confirmPassTW)
        nameEditText?.addTextChangedListener(nameTW)
    }

    private fun initClicks() {
        signUpButton?.setOnClickListener {
            signUpClick()
        }
    }

    private fun signUpClick() {
        // Shared by the button and the Done action, so both paths hide the keyboard before asking
        // the presenter to sign up.
        activity?.hideKeyboard()
        presenter.signUp()
    }

    override fun onStateChanged(sm: SignUpStateModel) {
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applyDefaultServerError(sm)
        applyNav(sm)
    }

    private fun applyNav(sm: SignUpStateModel) {
        // Clearing the flag before navigating makes the event one-shot, so a later redelivery of
        // the same model does not navigate again.
        if (sm.navToNext) {
            sm.navToNext = false
            presenter.navToNext()
        }
    }

    private fun applyProgress(sm: SignUpStateModel) {
        // INVISIBLE keeps the button's space so the layout does not shift while the spinner shows;
        // the spinner is GONE otherwise.
        signUpButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    private fun applyText(sm: SignUpStateModel) {
        // For each field, passes the model text together with the watcher registered in
        // initTextWatchers.
        emailEditText?.setTextEx(sm.email.text, emailTW)
        passEditText?.setTextEx(sm.pass.text, passTW)
        confirmPassEditText?.setTextEx(sm.confirmPass.text, confirmPassTW)
        nameEditText?.setTextEx(sm.name.text, nameTW)
    }

    private fun applyError(sm: SignUpStateModel) {
        // Each container's error comes from its matching model field.
        emailContainer.setErrorByTextField(sm.email)
        passContainer.setErrorByTextField(sm.pass)
        confirmPassContainer.setErrorByTextField(sm.confirmPass)
        nameContainer.setErrorByTextField(sm.name)
    }

    /**
     * Supplies a fresh default state model.
     */
    override fun onCreateStateModel() = SignUpStateModel()

}
