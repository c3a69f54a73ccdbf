/*
 * Builds text input rows and copies text between the model and the views. addInputField inflates
 * the row, uses the field title as hint and attaches a watcher that writes every edit into the
 * InputValue. applyInputView pushes the stored text and error message back into the widgets.
 * addInputField does not render the value itself, so applyInputView must follow it to show
 * existing text.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.ExTextWatcher
import com.zenbebex.android.view.ex.setErrorByTextField
import com.zenbebex.android.view.ex.setTextEx
import com.zenbebex.android.view.treatments.medical_record.add.model.InputValue
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordField

class InputFieldController {


    fun applyInputView(viewState: InputView, fl: RecordField) {
        // Fails with ClassCastException when fl.value is not an InputValue.
        val value = fl.value as InputValue

        Log.d(
            "@@@@@@", "title = ${fl.title} text = ${value.text.text} err = ${value.text.errorMsg}"
        )

        viewState.editText?.let { it.setTextEx(value.text.text, viewState.watcher) }
        viewState.inputLayout?.let { it.setErrorByTextField(value.text) }
    }

    fun addInputField(fl: RecordField, inputValue: InputValue, root: ViewGroup): InputView {
        val container = LayoutInflater.from(root.context)
            .inflate(R.layout.item_mr_input, root, false).also { root.addView(it) }

        return InputView().apply {
            inputLayout = container.findViewById(R.id.input_field_container)
            editText = container.findViewById(R.id.input_field)
            value = inputValue

            watcher = ExTextWatcher(inputLayout) {
                value?.text?.text = it
            }

            editText?.addTextChangedListener(watcher)

            inputLayout?.hint = fl.title
        }
    }
}
