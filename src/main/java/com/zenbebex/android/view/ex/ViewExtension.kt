/*
 * View helpers for activities and forms: toolbar setup with or without a back button, finding the
 * hosting AppCompatActivity, end-aligned error display in TextInputLayout, setting text without
 * firing a watcher, and binding a TextFieldState's error to a layout. The TextFieldState binding
 * keeps one watcher per layout in a view tag, so it can be called on every state change.
 */
package com.zenbebex.android.view.ex

import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.R

/**
 * Makes this toolbar the action bar and routes its navigation button to the activity's back
 * handling.
 */
fun Toolbar.attach(activity: AppCompatActivity) {
    activity.setSupportActionBar(this)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    activity.supportActionBar?.setDisplayShowHomeEnabled(true)
    activity.supportActionBar?.setHomeButtonEnabled(true)
    setNavigationOnClickListener {
        activity.onBackPressed()
    }
}

fun Toolbar.attachNoBack(activity: AppCompatActivity) {
    activity.setSupportActionBar(this)
    //clear drawable
    setNavigationIcon(null)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    activity.supportActionBar?.setDisplayShowHomeEnabled(false)
    activity.supportActionBar?.setHomeButtonEnabled(false)
}

/**
 * Walks the wrapper chain because a view's context may be a theme wrapper around the activity;
 * returns null when the chain ends without reaching an AppCompatActivity.
 */
fun View.getParentActivity(): AppCompatActivity? {
    var con: Context? = context
    while (con is ContextWrapper) {
        if (con is AppCompatActivity) {
            return con
        }
        con = con.baseContext
    }
    return null
}

fun TextInputLayout?.setErrorEx(@StringRes errorResId: Int) {
    // A null layout makes this a no-op.
    this ?: return
    val errorMsg = context.getString(errorResId)
    setErrorEx(errorMsg)
}

/**
 * After setting the error, the layout's error TextView is aligned to the end and its grandparent's
 * padding cleared, so the message sits flush right.
 */
private fun TextInputLayout.setErrorEx(error: String) {
    setError(error)
    val errorView = findViewById<TextView>(R.id.textinput_error)
    errorView?.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY)
    errorView?.gravity = Gravity.END
    (errorView?.parent?.parent as? ViewGroup)?.setPadding(0,0,0,0)
}

fun TextInputLayout?.resetError() {
    // Assigns null only when an error is shown, so calling it on every keystroke does not touch
    // the layout needlessly; a null receiver does nothing.
    if (this?.error != null) error = null
}

fun TextInputEditText.setTextEx(text: String?, textWatcher: ExTextWatcher?) {
    // Equal text is skipped so the cursor stays put; otherwise the watcher is detached around
    // setText so a programmatic change does not reach it.
    if (text != "${this.text}") {
        removeTextChangedListener(textWatcher)
        setText(text)
        addTextChangedListener(textWatcher)
    }
}

fun TextInputLayout?.setErrorByTextField(textFieldState: TextFieldState?) {
    // Either a missing state or a missing layout makes this a no-op.
    textFieldState ?: return
    this ?: return
    val tag = getTag(123123123)
    // the watcher is kept in the tag so it is registered only once
    val textWatcher = (tag as? BaseTextWatcher) ?: object : BaseTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Clears both the state's error and the layout's error only when the reported text
            // matches the field's current content.
            if ("$s" != "${editText?.text}") return
            textFieldState.resetError()
            this@setErrorByTextField.resetError()
        }
    }.also { setTag(123123123, it) }
    // Removing first keeps repeated calls from registering the same watcher twice.
    editText?.removeTextChangedListener(textWatcher)
    editText?.addTextChangedListener(textWatcher)
    // On error the message shows end-aligned through setErrorEx; otherwise any shown error is
    // cleared.
    if (textFieldState.error) {
        setErrorEx(textFieldState.extractErrorMsg(context))
    } else {
        error = null
    }
}
