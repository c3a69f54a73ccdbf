/*
 * Wraps one TextFieldState as a text-entry value; the reference never changes.
 */
package com.zenbebex.android.view.treatments.medical_record.add.model

import com.velrelia.apps.common.views.TextFieldState

class InputValue : Value {
    val text: TextFieldState = TextFieldState()
}
