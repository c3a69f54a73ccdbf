package com.zenbebex.android.data.entity

import java.io.Serializable

/**
 * Serializable because the calendar records that travel in MedicalRecord.data carry a pet.
 */
class PetEntity : Serializable {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var breed: String? = null
    var sex: String? = null
    /**
     * "1" or "0".
     */
    var isCastrated: String? = null
    var birthYear: String? = null
    var identity: PetIdentity? = null
    var insurance: PetInsurance? = null
    var clinic: PetClinic? = null
    var photo: PetPhotoEntity? = null
    var nextTreatment: MedicalHistoryRecordEntity? = null
}
