/*
 * Launches the medical record add screen and lets that screen read back what it was started with.
 * The caller sets the type and pet id through the chained setters. navigate copies them into
 * intent extras. getNavigationData reads the same two keys from the started activity's intent.
 */
package com.zenbebex.android.view.treatments.medical_record.add

import android.content.Intent
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class MedicalRecordAddNavigationUnit: ComplexNavigationUnit<MedicalRecordAddNavigationUnit.NavData, Any>() {

    /**
     * Fields are in the order pet id, then record type, which is the reverse of the key numbering
     * used below.
     */
    data class NavData (
        val petId: String,
        val medicalRecordType: String
    )
    companion object {
        private const val KEY_FIELD_1 = "KEY_FIELD_1"
        private const val KEY_FIELD_2 = "KEY_FIELD_2"
    }

    private var medicalRecordType: String = ""
    private var petId: String = ""

    fun addType(type: String) = this.apply { medicalRecordType = type }

    fun addPetId(petId: String) = this.apply { this.petId= petId }

    /**
     * Does nothing when navigation or its activity is null, so no screen opens in that case.
     */
    override fun navigate(navigation: Navigation?) {
        navigation?.activity?.let { activity ->
            activity.startActivity(
                Intent(activity, MedicalRecordAddActivity::class.java)
                    .putExtra(KEY_FIELD_1, this.medicalRecordType)
                    .putExtra(KEY_FIELD_2, this.petId)
            )
        }
    }

    override fun getNavigationData(navigation: Navigation?): NavData {
        // A missing extra or a null navigation becomes an empty string rather than null.
        val petId = navigation?.activity?.intent?.getStringExtra(KEY_FIELD_2) ?: ""
        val medicalRecordType = navigation?.activity?.intent?.getStringExtra(KEY_FIELD_1) ?: ""
        return NavData(petId, medicalRecordType)
    }
}
