/*
 * BaseResponse subclass holding an optional list of medical history records.
 */
package com.zenbebex.android.data.entity

class MedicalHistoryRecordResponse : BaseResponse() {
    var data: List<MedicalHistoryRecordEntity>? = null
}
