/*
 * Formats a file's byte length with 1024-based units as MB with one decimal, whole KB, or B. A
 * null file gives an empty string.
 */
package com.zenbebex.android.data

import java.io.File

class SizeFormatter {
    companion object {
        private const val MB = "MB"
        private const val KB = "KB"
        private const val B = "B"

        private const val KB_SIZE = 1024
        private const val MB_SIZE = KB_SIZE * KB_SIZE
    }

    fun getFormattedSize(file: File?): String {
        file?: return ""

        val fileSize = file.length()
        val kb = fileSize / KB_SIZE
        val isKb = kb >= 1
        val isMb = (fileSize / MB_SIZE) >= 1
        var retValue = ""
        // MB is tested first, so 1,572,864 bytes gives "1.5 MB", while 1,536 bytes gives "1 KB"
        // because toKB truncates.
        if (isMb) {
            retValue = toMB(fileSize) + " $MB"
        } else if (isKb) {
            retValue = toKB(fileSize) + " $KB"
        } else if (kb == 0L) {
            retValue = fileSize.toString() + " $B"
        }
        return retValue
    }

    private fun toKB(length: Long): String {
        return (length / KB_SIZE).toString()
    }

    private fun toMB(length: Long): String {
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f", length.toFloat() / MB_SIZE)
    }
}
