/*
 * Stores a date as a Long number, zero until one is set.
 */
package com.zenbebex.android.view.treatments.medical_record.add.model

class DateValue : Value {
    var date: Long = 0
}
