/*
 * Holds a checked flag and a caption for each checkbox state.
 */
package com.zenbebex.android.view.treatments.medical_record.add.model

class CheckBoxValue : Value {
    var captionOn: String = ""
    var captionOff: String = ""
    var checked: Boolean = false
}
