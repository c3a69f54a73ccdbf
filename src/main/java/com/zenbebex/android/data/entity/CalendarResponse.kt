/*
 * BaseResponse subclass holding an optional list of calendar records, which stays null until
 * assigned.
 */
package com.zenbebex.android.data.entity

class CalendarResponse : BaseResponse() {
    var data: List<CalendarMedicalHistoryRecordEntity>? = null
}
