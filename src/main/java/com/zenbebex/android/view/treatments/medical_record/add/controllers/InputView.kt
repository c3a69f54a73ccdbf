/*
 * Holds the widgets, value and text watcher of one input row; the watcher is kept so that
 * applyInputView can hand it to setTextEx when setting text.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenbebex.android.view.ex.ExTextWatcher
import com.zenbebex.android.view.treatments.medical_record.add.model.InputValue

class InputView : RecordViewState {

    var value: InputValue? = null

    var inputLayout: TextInputLayout? = null

    var editText: TextInputEditText? = null

    var watcher: ExTextWatcher? = null
}
