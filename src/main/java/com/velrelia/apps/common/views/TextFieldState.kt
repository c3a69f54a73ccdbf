/*
 * Serializable text field state whose error text comes from a literal message or, failing that, a
 * string resource id.
 */
package com.velrelia.apps.common.views

import android.content.Context
import java.io.Serializable

data class TextFieldState(
    var errorResId: Int = 0,
    var errorMsg: String = "",
    var error: Boolean = false,
    var text: String = "",
) : Serializable {

    fun extractErrorMsg(context: Context): String {
        return if (errorMsg.isNotEmpty()) {
            errorMsg
        } else {
            // Reached only when errorMsg is empty, so errorResId must then name a real string.
            context.getString(errorResId)
        }
    }

    fun resetError() {
        error = false
        errorResId = 0
        errorMsg = ""
    }
}
