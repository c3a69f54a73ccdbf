/*
 * BaseResponse subclass adding an optional uid string, which stays null until assigned.
 */
package com.zenbebex.android.data.entity

class MedicalHistoryRecordAddResponse : BaseResponse() {
    var uid: String? = null
}
