/*
 * Holds the value and text view of one date row, set by DateFieldController.addField.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.widget.TextView
import com.zenbebex.android.view.treatments.medical_record.add.model.DateValue

class DateView : RecordViewState {


    var value: DateValue? = null

    var dateTextView: TextView? = null

}
