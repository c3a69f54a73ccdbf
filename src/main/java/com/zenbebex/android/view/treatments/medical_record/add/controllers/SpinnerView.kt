/*
 * Holds the views of one dropdown field together with its value and the extra box's watcher,
 * filled in by SpinnerController.addField.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenbebex.android.view.ex.ExTextWatcher
import com.zenbebex.android.view.treatments.medical_record.add.model.SpinnerValue

class SpinnerView : RecordViewState {

    var spinnerContainer: TextInputLayout? = null
    var spinnerEditText: AutoCompleteTextView? = null
    var otherContainer: TextInputLayout? = null
    var otherEditText: TextInputEditText? = null
    /**
     * The object that selection and typing write into, set once at creation.
     */
    var value: SpinnerValue? = null
    /**
     * Kept so applyView can pass it to setTextEx along with the text.
     */
    var otherWatcher: ExTextWatcher? = null
}
