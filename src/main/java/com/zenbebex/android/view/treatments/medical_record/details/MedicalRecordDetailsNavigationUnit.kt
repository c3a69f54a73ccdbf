/*
 * Starts MedicalRecordDetailsActivity with a record and a pet id as intent extras, and reads them
 * back in the started activity. Callers chain addMedicalRecord and addPetId before navigate.
 * getNavigationData falls back to an empty record and an empty id when the extras are missing.
 */
package com.zenbebex.android.view.treatments.medical_record.details

import android.content.Intent

import com.zenbebex.android.view.treatments.medical_record.MedicalRecord

import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class MedicalRecordDetailsNavigationUnit :
    ComplexNavigationUnit<MedicalRecordDetailsNavigationUnit.NavData, Any>() {

    private var petId: String? = null
    private var mr: MedicalRecord? = null

    override fun navigate(navigation: Navigation?) {
        navigation?.activity?.let {
            it.startActivity(Intent(it, MedicalRecordDetailsActivity::class.java)
                .putExtra(KEY_FIELD_1, mr)
                .putExtra(KEY_FIELD_2, petId)
            )
        }
    }

    override fun getNavigationData(navigation: Navigation?): NavData {
        var mr: MedicalRecord
        // A missing extra or a null navigation makes the cast fail, as does a wrong type; any of
        // these yields a new MedicalRecord().
        try {
            mr = (navigation?.activity?.intent?.getSerializableExtra(KEY_FIELD_1) as MedicalRecord)
        } catch (e: Exception) {
            mr = MedicalRecord()
        }
        var petId = navigation?.activity?.intent?.getStringExtra(KEY_FIELD_2) ?: ""
        return NavData(mr, petId)
    }

    data class NavData(var mr: MedicalRecord, var petId: String)
    companion object {
        private const val KEY_FIELD_1 = "KEY_FIELD_1"
        private const val KEY_FIELD_2 = "KEY_FIELD_2"
    }

    /**
     * These setters return this for chaining; any value left unset is put into the intent as null.
     */
    fun addMedicalRecord(mr:MedicalRecord) : MedicalRecordDetailsNavigationUnit {
        this.mr = mr
        return this
    }

    fun addPetId(petId:String) : MedicalRecordDetailsNavigationUnit {
        this.petId = petId
        return this
    }

}
