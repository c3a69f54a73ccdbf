/*
 * Text watcher that, after each edit, clears any error on the given layout and passes the new text
 * as a string to the supplied callback.
 */
package com.zenbebex.android.view.ex

import android.text.Editable

import com.google.android.material.textfield.TextInputLayout

class ExTextWatcher(
    private val textInputLayout: TextInputLayout?,
    private val function: (String) -> Unit
) : BaseTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        textInputLayout?.resetError()
        function("$s")
    }
}
