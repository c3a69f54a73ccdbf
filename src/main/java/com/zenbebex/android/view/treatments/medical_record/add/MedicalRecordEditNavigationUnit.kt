/*
 * Opens the medical record screen for a result and carries record data in both directions using
 * the same five extra keys. The caller configures it through chained setters, then navigate packs
 * the fields into an intent via putData and starts the activity for a result. The started screen
 * reads them with getNavigationData. When done, it calls setNavigationResult, which packs this
 * instance's fields into a result intent. The caller decodes that intent in getNavigationResult.
 */
package com.zenbebex.android.view.treatments.medical_record.add

import android.app.Activity
import android.content.Intent
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class MedicalRecordEditNavigationUnit: ComplexNavigationUnit<MedicalRecordEditNavigationUnit.NavData, MedicalRecordEditNavigationUnit.NavData>() {

    data class NavData (
        val medicalRecordType: String,
        val petId: String,
        val editMode: Boolean,
        val mrDet: MedicalRecord?,
        val removed: Boolean
    )

    companion object {
        private const val KEY_FIELD_1 = "KEY_FIELD_1"
        private const val KEY_FIELD_2 = "KEY_FIELD_2"
        private const val KEY_FIELD_3 = "KEY_FIELD_3"
        private const val KEY_FIELD_4 = "KEY_FIELD_4"
        private const val KEY_FIELD_5 = "KEY_FIELD_5"
    }

    private var medicalRecordType: String = ""
    private var petId: String = ""
    private var editMode: Boolean = false
    private var mrDet: MedicalRecord? = null
    private var removed: Boolean = false

    fun addRequestCode(requestCode: Int) = this.apply { this.requestCode = requestCode }

    fun addType(type: String) = this.apply { medicalRecordType = type }

    fun addPetId(petId: String) = this.apply { this.petId = petId }

    fun editMode() = this.apply { this.editMode = true }

    fun addMedicalRecord(mrDet: MedicalRecord?) = this.apply { this.mrDet = mrDet }

    /**
     * Stays -1 unless addRequestCode is called; Android treats a negative request code as a plain
     * start that delivers no result back.
     */
    private var requestCode: Int = -1

    override fun navigate(navigation: Navigation?) {
        navigation?.activity?.let { activity ->
            activity.startActivityForResult(
                putData(
                    Intent(activity, MedicalRecordAddActivity::class.java)
                )
                , this.requestCode
            )
        }
    }

    /**
     * Mirrors putData: a missing text extra becomes an empty string, a missing flag false, and a
     * null intent gives all defaults.
     */
    private fun navDataFromIntent(data: Intent?): NavData {
        val medicalRecordType = data?.getStringExtra(KEY_FIELD_1) ?: ""
        val petId = data?.getStringExtra(KEY_FIELD_2) ?: ""
        val editMode = data?.getBooleanExtra(KEY_FIELD_3, false) ?: false
        // The record travels as a Serializable extra; an absent extra or null intent yields null
        // through the nullable cast.
        val mrDet = data?.getSerializableExtra(KEY_FIELD_4) as MedicalRecord?
        val removed = data?.getBooleanExtra(KEY_FIELD_5, false) ?: false

        return NavData(medicalRecordType, petId, editMode, mrDet, removed)
    }

    /**
     * Reads the current activity's launch intent with the same keys and defaults as
     * navDataFromIntent.
     */
    override fun getNavigationData(navigation: Navigation?): NavData {
        val petId = navigation?.activity?.intent?.getStringExtra(KEY_FIELD_2) ?: ""
        val medicalRecordType = navigation?.activity?.intent?.getStringExtra(KEY_FIELD_1) ?: ""
        val editMode = navigation?.activity?.intent?.getBooleanExtra(KEY_FIELD_3, false) ?: false
        val mrDet = navigation?.activity?.intent?.getSerializableExtra(KEY_FIELD_4) as MedicalRecord?
        val removed = navigation?.activity?.intent?.getBooleanExtra(KEY_FIELD_5, false) ?: false
        return NavData(medicalRecordType, petId, editMode, mrDet, removed)
    }

    /**
     * requestCode and resultCode are ignored, so a cancelled result with null data still returns
     * empty strings, false flags and a null record.
     */
    override fun getNavigationResult(
        navigation: Navigation?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): NavData {
        return navDataFromIntent(data)
    }

    private fun putData(intent: Intent): Intent {
        return intent
            .putExtra(KEY_FIELD_1, this.medicalRecordType)
            .putExtra(KEY_FIELD_2, this.petId)
            .putExtra(KEY_FIELD_3, this.editMode)
            .putExtra(KEY_FIELD_4, this.mrDet)
            .putExtra(KEY_FIELD_5, this.removed)
    }

    /**
     * Reports this unit's own fields as the result, so removed or an updated record reach the
     * caller only if set on this instance before the call.
     */
    override fun setNavigationResult(navigation: Navigation?) {
        navigation?.activity?.setResult(Activity.RESULT_OK, putData(Intent()))
    }

    /**
     * Once set, putData sends true under the fifth key, which navDataFromIntent reads back into
     * NavData.removed.
     */
    fun removed() = this.apply { this.removed = true }

}
