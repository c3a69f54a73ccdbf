/*
 * Builds and refreshes a checkbox row of a medical record form. addField inflates the row, wires
 * the switch into a CheckBoxView and renders it once. After that, each switch click writes the new
 * state into the value and calls applyView again. applyView sets the switch and picks the caption
 * from the value held by the RecordField.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.medical_record.add.model.CheckBoxValue
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordField

class CheckBoxController {

    /**
     * Throws ClassCastException if fl.value is not a CheckBoxValue. It reads fl.value rather than
     * the view state's value, so a click only shows up when addField was given that same object.
     */
    fun applyView(viewState: CheckBoxView, fl: RecordField) {
        val value = fl.value as CheckBoxValue
        viewState.switch?.isChecked = value.checked
        applyCaption(viewState, value)
    }

    private fun applyCaption(viewState: CheckBoxView, checkBoxValue: CheckBoxValue) {
        viewState.caption?.text =
            if (checkBoxValue.checked) checkBoxValue.captionOn else checkBoxValue.captionOff
    }

    fun addField(fl: RecordField, checkBoxValue: CheckBoxValue, root: ViewGroup): CheckBoxView {
        val container = LayoutInflater.from(root.context)
            .inflate(R.layout.item_mr_checkbox, root, false).also { root.addView(it) }
        val state = CheckBoxView().apply {
            container.findViewById<TextView>(R.id.mr_checkbox_title).text = fl.title

            switch = container.findViewById(R.id.mr_checkbox_ch)
            caption = container.findViewById(R.id.mr_checkbox_caption)
            value = checkBoxValue
            // Keep the model in sync with the switch and refresh the caption
            switch?.setOnClickListener {
                value?.checked = switch?.isChecked ?: false
                applyView(this, fl)
            }
        }
        applyView(state, fl)
        return state
    }
}
