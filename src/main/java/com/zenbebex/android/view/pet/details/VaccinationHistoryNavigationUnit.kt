/*
 * Carries a pet id and, when navigated, opens the medical record list for that pet filtered to the
 * Vaccination type.
 */
package com.zenbebex.android.view.pet.details

import com.zenbebex.android.view.treatments.medical_record.MedicalRecordListNavigationUnit

import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class VaccinationHistoryNavigationUnit : ComplexNavigationUnit<Any, Any>() {

    private var petId: String = ""

    fun addPetId(petId: String): VaccinationHistoryNavigationUnit {
        this.petId = petId
        return this
    }

    /**
     * A null navigation opens nothing. petId stays empty unless addPetId ran first.
     */
    override fun navigate(navigation: Navigation?) {

        navigation?.open(
            MedicalRecordListNavigationUnit()
                .addType("Vaccination")
                .addPetId(petId)
        )

    }
}
