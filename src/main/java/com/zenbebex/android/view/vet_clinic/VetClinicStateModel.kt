/*
 * Holds the vet clinic screen's UI state: one text field each for name, address and phone, plus a
 * progress flag.
 */
package com.zenbebex.android.view.vet_clinic

import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.view.address.model.Address

class VetClinicStateModel : BaseStateModel() {
    var progress: Boolean = false
    val name = TextFieldState()
    val address = TextFieldState()
    /**
     * The structured address copied into VetClinic on save; the address field holds only its text
     * form.
     */
    var addressValue = Address()
    val phone = TextFieldState()
}
