/*
 * Sign-up form state: four text fields with their error data, a flag raised after account
 * creation, and a progress flag.
 */
package com.zenbebex.android.view.signup

import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState

class SignUpStateModel : BaseStateModel() {
    val email = TextFieldState()
    val pass = TextFieldState()
    val confirmPass = TextFieldState()
    val name = TextFieldState()
    var navToNext = false
    var progress = false
}
