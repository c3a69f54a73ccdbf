/*
 * String ids for medical record types; CategoryStorage and the metadata lookups key on these
 * values.
 */
package com.zenbebex.android.data.treatment

object MedicalRecordType {

    const val MRT_ALLERGY_STARTER_ASIT = "AllergyStarterASIT"
    const val MRT_ALLERGY_REFIL_ASIT = "AllergyRefilASIT"
    const val MRT_ALLERGY_OTHER_THERAPY = "AllergyOtherTherapy"
    const val MRT_ECTOPARASITES_CONTROL = "EctoparasitesControl"
    const val MRT_ENDOPARASITES_CONTROL = "EndoparasitesControl"
    const val MRT_DISEASE_SURGICAL = "DiseaseSurgical"
    const val MRT_DISEASE_OTHER = "DiseaseOther"
    const val MRT_VACCINATION = "Vaccination"
    const val MRT_OTHER_THERAPY = "OtherTherapy"
    /**
     * Unlike the MRT_ values, this one starts with an underscore.
     */
    const val EDIT_MODE = "_EDIT_MODE"

}
