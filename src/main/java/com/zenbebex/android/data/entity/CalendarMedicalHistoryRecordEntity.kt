/*
 * Medical history record subclass that adds a mutable, nullable pet reference, which starts as
 * null.
 */
package com.zenbebex.android.data.entity

class CalendarMedicalHistoryRecordEntity : MedicalHistoryRecordEntity() {
    var pet: PetEntity? = null
}
