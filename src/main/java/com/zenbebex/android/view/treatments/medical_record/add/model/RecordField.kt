/*
 * One serializable record entry: id, title, sort order and an optional Value.
 */
package com.zenbebex.android.view.treatments.medical_record.add.model

import java.io.Serializable

open class RecordField : Serializable {
    var id: String = ""
    var title: String = ""
    var value: Value? = null
    var order: Int = 0
}
