/*
 * Holds the forgot-password screen state: progress and success-dialog flags, plus the email
 * field's text and error.
 */
package com.zenbebex.android.view.forgot_pass

import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState

class ForgotPasswordStateModel : BaseStateModel() {
    var progress = false
    var successDialog = false

    val email = TextFieldState()
}
