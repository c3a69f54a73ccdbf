/*
 * Holds the owner form's state: country, phone and address text fields, navigation and progress
 * flags, and an Address starting with empty strings.
 */
package com.zenbebex.android.view.owner

import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.view.address.model.Address

class OwnersDataStateModel : BaseStateModel() {
    val country = TextFieldState()
    val phone = TextFieldState()
    val address = TextFieldState()
    var navToNext: Boolean = false
    var progress: Boolean = false
    var addressData = Address("", "", "", "","")
}
