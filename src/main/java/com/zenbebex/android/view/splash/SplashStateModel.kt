/*
 * Splash state: whether to open main rather than login, and the push type forwarded to main.
 */
package com.zenbebex.android.view.splash

import com.velrelia.apps.common.reamp.BaseStateModel

class SplashStateModel : BaseStateModel() {
    var navToMain = false
    var navParam: String = ""
}
