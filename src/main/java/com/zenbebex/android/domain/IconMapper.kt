/*
 * Chooses a drawable for a medical record type; a null or unrecognised type falls back to the
 * calendar icon.
 */
package com.zenbebex.android.domain

import com.zenbebex.android.R

class IconMapper {

    fun mapMedicalRecordIcon(type: String?): Int {
        if (type == null) return R.drawable.ic_my_pets_calendar_icon_32

        // Several types share an icon: the three allergy types use one, both disease types reuse
        // the vaccination icon, and both parasite control types use the endoparasite icon.
        return when (type) {
            "Vaccination" -> R.drawable.ic_icon_pet_screen_vaccination_32
            "AllergyStarterASIT",
            "AllergyOtherTherapy",
            "AllergyRefilASIT" -> R.drawable.ic_icon_allergy_corona
            "DiseaseOther" -> R.drawable.ic_icon_pet_screen_vaccination_32
            "DiseaseSurgical" -> R.drawable.ic_icon_pet_screen_vaccination_32
            "EndoparasitesControl" -> R.drawable.ic_icon_pet_screen_endoparasite_32
            "EctoparasitesControl" -> R.drawable.ic_icon_pet_screen_endoparasite_32
            "OtherTherapy" -> R.drawable.ic_icon_pet_screen_cross_32
            else -> R.drawable.ic_my_pets_calendar_icon_32
        }
    }
}
