/*
 * Opens the medical record list with the type string "OtherTherapy" and the pet id set through the
 * chainable addPetId. If addPetId is never called, the id stays empty.
 */
package com.zenbebex.android.view.pet.details

import com.zenbebex.android.view.treatments.medical_record.MedicalRecordListNavigationUnit

import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class OtherTherapyNavigationUnit : ComplexNavigationUnit<Any, Any>() {
    private var petId: String = ""
    fun addPetId(petId: String) = this.apply { this.petId = petId }

    override fun navigate(navigation: Navigation?) {
        navigation?.open(MedicalRecordListNavigationUnit().addType("OtherTherapy").addPetId(petId))
    }
}
