/*
 * Holds spinner keys, the selected index and the active key, plus text states for the active key
 * and an "other" entry, with its hint and active flag.
 */
package com.zenbebex.android.view.treatments.medical_record.add.model

import com.velrelia.apps.common.views.TextFieldState

class SpinnerValue : Value {
    var keys: List<SpinnerKey> = listOf()
    var selectedIndex: Int = 0
    var otherHint: String = ""
    var activeKeyText: TextFieldState = TextFieldState()
    var otherIsActive: Boolean = false
    var activeKey: String = ""
    var otherText: TextFieldState = TextFieldState()
}
