/*
 * Holds the value, switch and caption of one checkbox row, filled in by
 * CheckBoxController.addField and read by its applyView.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenbebex.android.view.treatments.medical_record.add.model.CheckBoxValue

class CheckBoxView : RecordViewState {

    var value: CheckBoxValue? = null

    var switch: SwitchMaterial? = null

    var caption: TextView? = null

}
