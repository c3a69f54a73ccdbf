/*
 * Opens the category screen in its disease mode for the pet whose id is set through the chainable
 * addPetId. If addPetId is never called, the id stays empty.
 */
package com.zenbebex.android.view.pet.details

import com.zenbebex.android.view.treatments.category.CategoryNavigationUnit

import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class DiseaseHistoryNavigationUnit : ComplexNavigationUnit<Any, Any>() {
    private var petId: String = ""
    fun addPetId(petId: String) = this.apply { this.petId = petId }

    override fun navigate(navigation: Navigation?) {
        navigation?.open(CategoryNavigationUnit().disease().addPetId(petId))
    }
}
