/*
 * General therapy interval choices, from daily to monthly, each key paired with its label
 * resource; IntervalsMapper uses this list for allergy and other therapy.
 */
package com.zenbebex.android.data.treatment.interval

import com.zenbebex.android.R

object TherapyIntervalCommon {

    private const val I_1_MONTH = "1_MONTH"
    private const val I_1_WEEK = "1_WEEK"
    private const val I_EVERY_2_WEEKS = "EVERY_2_WEEKS"
    private const val I_EVERY_OTHER_DAY = "EVERY_OTHER_DAY"
    private const val I_1_DAY = "1_DAY"
    private const val I_2_DAY = "2_DAY"
    private const val I_3_DAY = "3_DAY"
    /**
     * Public, unlike the others, and has no entry in list, so mapIntervalCommon returns "OTHER"
     * unchanged as free text.
     */
    const val I_OTHER = "OTHER"

    val list = listOf(
            IntervalData(I_1_DAY, R.string.mrt_add_interval_type_1_day),
            IntervalData(I_2_DAY, R.string.mrt_add_interval_type_2_day),
            IntervalData(I_3_DAY, R.string.mrt_add_interval_type_3_day),
            IntervalData(I_EVERY_OTHER_DAY, R.string.mrt_add_interval_type_every_other_day),
            IntervalData(I_1_WEEK, R.string.mrt_add_interval_type_1_week),
            IntervalData(I_EVERY_2_WEEKS, R.string.mrt_add_interval_type_every_2_weeks),
            IntervalData(I_1_MONTH, R.string.mrt_add_interval_type_1_month))
}
