/*
 * Holds the address form's UI state: one TextFieldState for each address field, plus a progress
 * flag.
 */
package com.zenbebex.android.view.address

import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState

class AddressStateModel : BaseStateModel() {

    val street = TextFieldState()

    val house = TextFieldState()

    val city = TextFieldState()

    val apartment = TextFieldState()

    val zip = TextFieldState()

    var progress = false
}
