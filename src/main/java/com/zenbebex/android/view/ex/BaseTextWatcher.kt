package com.zenbebex.android.view.ex

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher with empty bodies, so subclasses override only what they need.
 */
open class BaseTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
