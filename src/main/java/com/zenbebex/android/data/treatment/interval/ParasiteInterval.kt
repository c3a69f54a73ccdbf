/*
 * Parasite-control interval choices in display order, each key paired with its label resource.
 */
package com.zenbebex.android.data.treatment.interval

import com.zenbebex.android.R

object ParasiteInterval {

    /**
     * Same key as the one-month entry in TherapyIntervalCommon, so lookups over both lists match
     * whichever comes first.
     */
    private const val I_1_X_MONTH = "1_MONTH"
    private const val I_1_X_2_MONTH = "2_MONTH"
    private const val I_1_X_3_MONTH = "3_MONTH"
    private const val I_2_X_YEAR = "2_x_YEAR"

    val list = listOf(IntervalData(I_1_X_MONTH, R.string.mrt_add_interval_type_1_X_MONTH),
            IntervalData(I_1_X_2_MONTH, R.string.mrt_add_interval_type_1_X_2_MONTH),
            IntervalData(I_1_X_3_MONTH, R.string.mrt_add_interval_type_1_X_3_MONTH),
            IntervalData(I_2_X_YEAR, R.string.mrt_add_interval_type_2_X_YEAR))
}
