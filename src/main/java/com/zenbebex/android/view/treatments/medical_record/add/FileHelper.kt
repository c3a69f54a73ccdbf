/*
 * Copies a picked file's reference, name and formatted size into the first file-type field of a
 * record form state. The RecordState overload finds that field and passes it on; with no such
 * field or a null state, nothing is written.
 */
package com.zenbebex.android.view.treatments.medical_record.add

import com.zenbebex.android.data.SizeFormatter
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordState
import java.io.File

class FileHelper {
    private val sizeFormatter = SizeFormatter()

    fun fillFileValue(file: File?, recordState: RecordState?) {
        val fileValue = recordState?.fields?.firstOrNull {
            it.value is FileValue
        }?.value as? FileValue
        fillFileValue(fileValue, file)
    }

    fun fillFileValue(fileValue: FileValue?, file: File?) {
        fileValue?.localFile = file
        // A null file blanks the displayed name instead of keeping the previous one.
        fileValue?.displayName = file?.name ?: ""
        fileValue?.displaySize = sizeFormatter.getFormattedSize(file)
    }
}
