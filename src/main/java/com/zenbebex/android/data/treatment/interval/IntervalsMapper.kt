/*
 * Converts repetition intervals between stored keys and localized labels. Spinner lists come from
 * the three fixed interval tables, and the map functions turn a saved key back into a label by
 * searching a table, falling back to free text carried under the OTHER# prefix.
 */
package com.zenbebex.android.data.treatment.interval

import com.velrelia.apps.common.StringProvider
import com.zenbebex.android.view.treatments.medical_record.add.model.SpinnerKey

class IntervalsMapper(
        private val stringProvider: StringProvider,
) {
    private fun mapToSpinnerKeys(intervals: List<IntervalData>): List<SpinnerKey> {
        return intervals.map { SpinnerKey(it.key, stringProvider.getString(it.nameResId)) }
    }

    fun therapyIntervals(): List<SpinnerKey> {
        return mapToSpinnerKeys(TherapyIntervalCommon.list)
    }

    fun vaccinationIntervals(): List<SpinnerKey> {
        return mapToSpinnerKeys(VaccinationInterval.list)
    }

    fun parasiteIntervals(): List<SpinnerKey> {
        return mapToSpinnerKeys(ParasiteInterval.list)
    }

    /**
     * Strips the prefix, e.g. "OTHER#every 10 days" gives "every 10 days"; strings without it come
     * back unchanged.
     */
    fun extractOtherInterval(interval: String): String {
        if (interval.startsWith(INTERVAL_OTHER_PREFIX)) {
            return interval.replace(INTERVAL_OTHER_PREFIX, "")
        } else {
            return interval
        }
    }

    /**
     * Inverse of extractOtherInterval: stores user-typed text as "OTHER#" plus the text.
     */
    fun mapOtherInterval(otherInterval: String): String {
        return INTERVAL_OTHER_PREFIX + otherInterval
    }

    /**
     * A key found in the list yields its label; an unknown one is treated as free text, so "3_DAY"
     * gives its label while "OTHER#x" gives "x".
     */
    private fun mapIntervalCommon(interval: String, list: List<IntervalData>): String {
        val index = list.indexOfFirst { it.key == interval }
        return if (index >= 0) {
            stringProvider.getString(list[index].nameResId)
        } else {
            extractOtherInterval(interval)
        }
    }

    /**
     * Therapy entries come first, so a key in two tables, such as "1_MONTH", gets the therapy
     * label; null becomes an empty string, which matches nothing and comes back as is.
     */
    fun mapFromAllIntervals(intervalParam: String?): String {
        val mixList = ArrayList<IntervalData>()
        mixList.addAll(TherapyIntervalCommon.list)
        mixList.addAll(VaccinationInterval.list)
        mixList.addAll(ParasiteInterval.list)
        return mapIntervalCommon(intervalParam ?: "", mixList)
    }

    fun mapAllergyOtherTherapyInterval(interval: String): String {
        return mapIntervalCommon(interval, TherapyIntervalCommon.list)
    }

    fun mapParasiteTherapyInterval(interval: String): String {
        return mapIntervalCommon(interval, ParasiteInterval.list)
    }

    fun mapVaccinationTherapyInterval(interval: String): String {
        return mapIntervalCommon(interval, VaccinationInterval.list)
    }

    fun mapOtherTherapyInterval(interval: String): String {
        return mapIntervalCommon(interval, TherapyIntervalCommon.list)
    }

    companion object {
        private const val INTERVAL_OTHER_PREFIX = "OTHER#"
    }
}
