package com.zenbebex.android.domain

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatter {

    /**
     * SimpleDateFormat uses the default locale and time zone and keeps parse state. These shared
     * instances should stay on one thread. The server's dates take ASCII digits in any locale.
     */
    private val serverFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val injectionDateFormat = SimpleDateFormat("dd/MM/yyyy")
    private val dateViewFormat = SimpleDateFormat("MMM dd, yyyy")

    fun formatInjectionDate(date: String?): String {
        if (date == null) {
            return ""
        }
        return format(
            date,
            serverFormat,
            injectionDateFormat
        )
    }

    /**
     * Null or unparsable input gives 0 instead of an error.
     */
    fun getTimeInMls(date: String?): Long {
        return try {
            serverFormat.parse(date).time
        } catch (e: Exception) {
            0
        }
    }

    fun formatDateView(date: Long): String = dateViewFormat.format(Date(date))

    private fun format(
        date: String,
        parser: SimpleDateFormat,
        formatter: SimpleDateFormat
    ): String {
        // If the date cannot be parsed, it is returned unchanged.
        return try {
            formatter.format(parser.parse(date))
        } catch (e: Exception) {
            date
        }
    }

    fun formatToServer(date: Long?): String? {
        if (date == null) {
            return null;
        }
        return try {
            serverFormat.format(Date(date))
        } catch (e: Exception) {
            null
        }
    }

    fun formatFromServer(date: String?): Long? {
        if (date == null) {
            return null
        }
        return try {
            // Local midnight, as formatToServer and formatDateView read it; the date picker turns
            // it into its UTC day and back.
            serverFormat.parse(date).time
        } catch (e: Exception) {
            null
        }
    }

}
