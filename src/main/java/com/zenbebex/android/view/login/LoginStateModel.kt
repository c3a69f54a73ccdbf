package com.zenbebex.android.view.login

import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState

class LoginStateModel : BaseStateModel() {
    val email = TextFieldState()
    val pass = TextFieldState()
    /**
     * Set to true once login succeeds; the fragment clears it and asks the presenter to navigate.
     */
    var navToMain = false
    var progress = false
}
