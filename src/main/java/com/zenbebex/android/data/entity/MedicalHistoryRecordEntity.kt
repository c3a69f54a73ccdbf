package com.zenbebex.android.data.entity

import java.io.File
import java.io.Serializable

/**
 * Open so the calendar variant can add its pet. Serializable because it travels inside
 * MedicalRecord.data.
 */
open class MedicalHistoryRecordEntity : Serializable {
    var id: String? = null
    var type: String? = null
    var petId: String? = null
    var userId: String? = null
    var caption: String? = null
    var dose: String? = null
    var startDate: String? = null
    var nextDate: String? = null
    var interval: String? = null
    /**
     * 1 when cured or given, 0 when not; null when unset.
     */
    var isCured: Int? = null
    var file: ServerFile? = null

    /**
     * The picked file before upload. Transient, so it is never sent to the server.
     */
    @Transient
    var localFile: File? = null
}
