/*
 * Holds the insurance editor's screen state: a progress flag and one text field state for each
 * Insurance field.
 */
package com.zenbebex.android.view.insurance

import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState

class InsuranceStateModel : BaseStateModel() {
    var progress = false
    val company =
        TextFieldState()
    val number =
        TextFieldState()
    val company2 =
        TextFieldState()
    val number2 =
        TextFieldState()
}
