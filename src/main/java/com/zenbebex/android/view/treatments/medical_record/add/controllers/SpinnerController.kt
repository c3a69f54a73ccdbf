/*
 * Builds a dropdown field with an extra text box and keeps it in step with a SpinnerValue.
 * addField inflates and appends the row, fills a SpinnerView holder, sets up the list adapter, and
 * attaches a watcher to the extra box. applyView copies the value's selected text, errors and
 * extra-box visibility into the views. Picking an item and typing in the extra box both write into
 * the SpinnerValue held by the holder. After a pick, applyView runs again so the screen reflects
 * the change at once.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.ExTextWatcher
import com.zenbebex.android.view.ex.resetError
import com.zenbebex.android.view.ex.setErrorByTextField
import com.zenbebex.android.view.ex.setTextEx
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordField
import com.zenbebex.android.view.treatments.medical_record.add.model.SpinnerValue

class SpinnerController {

    fun applyView(viewState: SpinnerView, fl: RecordField) {
        val value = fl.value as SpinnerValue
        // Passing false sets the text without filtering or opening the dropdown. Equal text is left
        // as is, since setting it would clear the error set below.
        if ("${viewState.spinnerEditText?.text}" != value.activeKeyText.text) viewState.spinnerEditText?.setText(value.activeKeyText.text, false)
        viewState.spinnerContainer?.setErrorByTextField(value.activeKeyText)
        viewState.otherEditText?.setTextEx(value.otherText.text, viewState.otherWatcher)
        viewState.otherContainer?.setErrorByTextField(value.otherText)
        // GONE rather than INVISIBLE, so a hidden extra box takes no space in the form.
        viewState.otherContainer?.visibility = if (value.otherIsActive) View.VISIBLE else View.GONE
    }

    fun addField(fl: RecordField, spinnerValue: SpinnerValue, root: ViewGroup): SpinnerView {
        val itemView = LayoutInflater
            .from(root.context)
            .inflate(R.layout.item_mr_spinner, root, false)
        // Inflated without attaching and then appended, so rows appear in the order addField is
        // called.
        root.addView(itemView)

        val spinnerView = SpinnerView()
        spinnerView.spinnerContainer = itemView.findViewById(R.id.mr_spinner_container)
        spinnerView.spinnerEditText = itemView.findViewById(R.id.mr_spinner_view)
        spinnerView.otherContainer = itemView.findViewById(R.id.mr_spinner_field_container)
        spinnerView.otherEditText = itemView.findViewById(R.id.mr_spinner_field)
        // This is the field's value from creation time; the watcher and the item listener both
        // write into this object.
        spinnerView.value = spinnerValue
        spinnerView.spinnerContainer?.hint = fl.title
        spinnerView.otherContainer?.hint = spinnerValue.otherHint
        initAdapter(spinnerView, fl)

        // Every edit in the extra box is stored straight into otherText.text.
        spinnerView.otherWatcher = ExTextWatcher(spinnerView.otherContainer) { str ->
            spinnerView.value?.otherText?.text = str
        }
        spinnerView.otherEditText?.addTextChangedListener(spinnerView.otherWatcher)
        return spinnerView
    }

    private fun initAdapter(spinnerView: SpinnerView, fl: RecordField) {
        // Labels are listed in keys order, so an item's position in this list indexes keys
        // directly. A missing value gives an empty list.
        val list = spinnerView.value?.keys?.map { it.text } ?: emptyList()
        // Without a context, neither the adapter nor the click listener is set.
        spinnerView.spinnerEditText?.context?.also {
            val adapter = ArrayAdapter(it, R.layout.item_mr_spinner_list, list)
            spinnerView.spinnerEditText?.setAdapter(adapter)

            spinnerView.spinnerEditText?.setOnItemClickListener { _, _, position, _ ->
                spinnerView.value?.also { value ->
                    value.selectedIndex = position
                    value.activeKey = value.keys[position].key
                    value.activeKeyText.text = value.keys[position].text
                    // Both errors are cleared before applyView runs, because applyView re-applies
                    // the error held in activeKeyText.
                    value.activeKeyText.resetError()
                    spinnerView.spinnerContainer.resetError()

                    // Re-applies the updated value, so the chosen text, the cleared error and the
                    // extra box's visibility all refresh right away.
                    applyView(spinnerView, fl)
                }
            }
        }
    }
}
