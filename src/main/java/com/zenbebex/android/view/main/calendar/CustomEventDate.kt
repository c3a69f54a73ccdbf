package com.zenbebex.android.view.main.calendar

import com.applandeo.materialcalendarview.EventDay
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import java.util.Calendar

/**
 * position is the record's index in the list passed to EventsMapper.mapEvents, which is also its
 * adapter position.
 */
class CustomEventDate(
    day: Calendar,
    drawableRes: Int,
    val medicalRecord: MedicalRecord,
    val position: Int
) {
    // The calendar view hands back this EventDay when its day is tapped.
    val eventDay = EventDay(day, drawableRes)
}
