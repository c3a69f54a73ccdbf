/*
 * Starts the medical record list screen with a pet id and a record type placed in intent extras,
 * and reads them back on the opened screen. The builder-style add methods must be called before
 * navigate, because fields that are not set are sent as empty strings.
 */
package com.zenbebex.android.view.treatments.medical_record

import android.content.Intent
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class MedicalRecordListNavigationUnit : ComplexNavigationUnit<MedicalRecordListNavigationUnit.NavData, Any>() {
    companion object {
        private const val KEY_FIELD_1 = "KEY_FIELD_1"
        private const val KEY_FIELD_2 = "KEY_FIELD_2"
    }

    private var petId: String = ""
    private var type: String = ""

    fun addPetId(petId: String): MedicalRecordListNavigationUnit {
        this.petId = petId
        return this
    }

    fun addType(type: String): MedicalRecordListNavigationUnit {
        this.type = type
        return this
    }


    /**
     * Does nothing when there is no navigation or activity.
     */
    override fun navigate(navigation: Navigation?) {
        navigation?.activity?.let { activity ->
            activity.startActivity(
                Intent(activity, MedicalRecordListActivity::class.java)
                    .putExtra(KEY_FIELD_1, type)
                    .putExtra(KEY_FIELD_2, petId)
            )
        }
    }

    override fun getNavigationData(navigation: Navigation?): NavData {
        val intent = navigation?.activity?.intent
        // A missing intent or missing extras fall back to empty strings.
        val petId = intent?.getStringExtra(KEY_FIELD_2) ?: ""
        val medicalType = intent?.getStringExtra(KEY_FIELD_1) ?: ""

        return NavData(petId, medicalType)
    }


    data class NavData(val petId: String, val medicalRecordType: String)
}
