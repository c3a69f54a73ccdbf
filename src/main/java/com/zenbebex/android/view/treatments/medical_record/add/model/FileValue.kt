/*
 * Holds a file's display name and size, with a local File or a server-side object; clearFile
 * resets all of these except isServerFile.
 */
package com.zenbebex.android.view.treatments.medical_record.add.model

import java.io.File

class FileValue : Value {
    var displayName: String = ""
    var displaySize: String = ""
    var localFile: File? = null
    var isServerFile: Boolean = false
    var serverFile: Any? = null

    fun clearFile() {
        displayName = ""
        displaySize = ""
        localFile = null
        serverFile = null
    }
}
