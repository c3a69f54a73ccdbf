/*
 * Builds the display data for a pet's next treatment from a medical record and a pet, either of
 * which may be null. The title comes from the pet name, a type label and the caption. The record's
 * start date becomes both text and milliseconds, and the icon is picked by type.
 */
package com.zenbebex.android.domain

import com.velrelia.apps.common.StringProvider
import com.zenbebex.android.R
import com.zenbebex.android.data.entity.MedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.PetEntity
import com.zenbebex.android.view.treatments.medical_record.NextTreatmentData

class NextTreatmentMapper(private val stringProvider: StringProvider) {

    private val dateFormatter = DateFormatter()
    private val iconMapper = IconMapper()

    fun mapNextTreatmentData(
        mre: MedicalHistoryRecordEntity?,
        pet: PetEntity?
    ): NextTreatmentData {
        val title: String = mapNextTreatmentTitle(mre, pet)
        // A missing record or start date passes an empty string. Parsing it fails, so
        // formatInjectionDate returns it unchanged and getTimeInMls returns 0.
        val nextTreatment = dateFormatter.formatInjectionDate(mre?.startDate ?: "")
        val nextTreatmentMls = dateFormatter.getTimeInMls(mre?.startDate ?: "")
        val mrIcon = iconMapper.mapMedicalRecordIcon(mre?.type)
        return NextTreatmentData(title, nextTreatment, nextTreatmentMls, mrIcon)
    }

    private fun mapNextTreatmentTitle(entity: MedicalHistoryRecordEntity?, pet: PetEntity?): String {
        val petName: String = pet?.name ?: ""
        val type: String = mapTypeString(entity?.type)
        val caption: String = entity?.caption ?: ""
        // Example: pet "Rex" with an unlabelled type gives "Rex " with no caption, or "Rex : Dose
        // 2" with caption "Dose 2".
        return if (caption.isEmpty()) "$petName $type" else "$petName $type: $caption"
    }

    private fun mapTypeString(type: String?): String {
        // Only the two ASIT types get a label; any other type, including null, yields an empty
        // string.
        return when (type) {
            "AllergyStarterASIT" -> stringProvider.getString(R.string.mrt_allergy_starter_asit_short)
            "AllergyRefilASIT" -> stringProvider.getString(R.string.mrt_allergy_refil_asit_short)
            else -> ""
        }
    }
}
