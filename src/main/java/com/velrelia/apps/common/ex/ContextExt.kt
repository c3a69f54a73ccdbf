/*
 * Context helpers that copy text to the clipboard with a confirmation toast, and hide the soft
 * keyboard for the activity's focused view.
 */
package com.velrelia.apps.common.ex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("app", text)
    // If the clipboard service is missing, the copy is skipped but the toast still shows.
    clipboard?.setPrimaryClip(clip)
    Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
}

fun Activity.hideKeyboard() {
    val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // The token comes from the currently focused view, which may be null.
    imm?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}
