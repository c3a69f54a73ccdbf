/*
 * Builds date rows of the record form and lets the user change them through a Material date
 * picker. addField inflates the row, fills in an unset date, renders it and makes the whole row
 * open the picker. The picker's callback stores the chosen date in the DateValue and re-renders
 * through applyView, which formats the date held by the RecordField. The controller keeps the last
 * picker it showed so that a new one replaces it.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.zenbebex.android.R
import com.zenbebex.android.domain.DateFormatter
import com.zenbebex.android.view.treatments.medical_record.add.model.DateValue
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordField
import java.util.TimeZone

class DateFieldController(
    private val fragmentManager: FragmentManager
) {
    private val dateFormatter = DateFormatter()
    /**
     * Last picker shown; it is dismissed before another is opened, so a second click does not
     * stack dialogs from this controller.
     */
    private var datePicker: MaterialDatePicker<Long>? = null


    fun applyView(
        viewState: DateView, fl: RecordField
    ) {
        viewState.apply {
            val value = fl.value as DateValue
            // Reads fl.value, so it must be the same DateValue given to addField for picker
            // choices to appear.
            dateTextView?.text = dateFormatter.formatDateView(value.date)
        }
    }

    fun addField(fl: RecordField, dateValue: DateValue, root: ViewGroup): DateView {
        val container = LayoutInflater.from(root.context)
            .inflate(R.layout.item_mr_date, root, false).also { root.addView(it) }
        val state = DateView().apply {
            container.findViewById<TextView>(R.id.mr_date_title).text = fl.title

            dateTextView = container.findViewById(R.id.mr_date_value)
            value = dateValue

            // An unset date defaults to the current time
            if (dateValue.date == 0L) {
                dateValue.date = System.currentTimeMillis()
            }

            container?.setOnClickListener {
                showPickerDialog(value?.date ?: System.currentTimeMillis()) { date ->
                    value?.date = date
                    applyView(this, fl)
                }
            }
        }
        applyView(state, fl)
        return state
    }

    private fun showPickerDialog(
        date: Long,
        function: (date: Long) -> Unit
    ) {
        datePicker?.dismiss()
        // The picker selects UTC days and the field holds local time, so the zone's offset is
        // added on the way in and taken off on the way out.
        val picker: MaterialDatePicker<Long> = MaterialDatePicker.Builder.datePicker().setSelection(
            date + TimeZone.getDefault().getOffset(date)
        ).build()

        // With a zone offset of +3,600,000 ms, a stored 1,000 is shown as selection 3,601,000. A
        // picked 3,601,000 is stored back as 1,000 when the offset is the same at both instants.
        picker.addOnPositiveButtonClickListener { selectedDate ->
            function(selectedDate - TimeZone.getDefault().getOffset(selectedDate))
        }

        picker.show(fragmentManager, DATE_PICKER_TAG)

        datePicker = picker
    }

    companion object {
        private const val DATE_PICKER_TAG = "DATE_PICKER_TAG"
    }
}
