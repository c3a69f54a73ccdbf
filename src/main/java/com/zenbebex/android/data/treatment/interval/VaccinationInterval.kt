/*
 * Vaccination interval choices from six months to three years, each key paired with its label
 * resource; IntervalsMapper maps saved keys through this list.
 */
package com.zenbebex.android.data.treatment.interval

import com.zenbebex.android.R

object VaccinationInterval {

    private const val I_6_MONTHS = "6_MONTHS"
    private const val I_1_YEAR = "1_YEAR"
    private const val I_2_YEARS = "2_YEARS"
    private const val I_3_YEARS = "3_YEARS"

    /**
     * The order here is the order of the spinner entries.
     */
    val list = listOf(
            IntervalData(I_6_MONTHS, R.string.mrt_add_interval_type_6_months),
            IntervalData(I_1_YEAR, R.string.mrt_add_interval_type_1_year),
            IntervalData(I_2_YEARS, R.string.mrt_add_interval_type_2_years),
            IntervalData(I_3_YEARS, R.string.mrt_add_interval_type_3_years))
}
