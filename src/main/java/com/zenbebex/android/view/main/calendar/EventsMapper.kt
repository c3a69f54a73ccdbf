/*
 * Turns medical records into calendar markers, skipping records with no next treatment date while
 * keeping each record's original list index as its position.
 */
package com.zenbebex.android.view.main.calendar

import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import java.util.Calendar
import java.util.Date

class EventsMapper {
    fun mapEvents(treats: List<MedicalRecord>): List<CustomEventDate> {
        // Example: records [A dated, B undated, C dated] give events at positions 0 and 2,
        // matching the adapter rows.
        return treats.mapIndexedNotNull { index, it ->
            val dateInMls = it.nextTreatmentData?.dateInMls ?: return@mapIndexedNotNull null
            CustomEventDate(
                createCalendar(dateInMls),
                R.drawable.ic_calendar_label_circle,
                it,
                index
            )
        }
    }

    private fun createCalendar(dateInMls: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = Date(dateInMls)
        return calendar
    }
}
