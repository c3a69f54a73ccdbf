/*
 * Serializable record with a type and title, keeping its fields in a mutable list.
 */
package com.zenbebex.android.view.treatments.medical_record.add.model

import java.io.Serializable

class RecordState : Serializable {
    var type: String = ""
    var title: String = ""
    val fields: MutableList<RecordField> = arrayListOf()
}
