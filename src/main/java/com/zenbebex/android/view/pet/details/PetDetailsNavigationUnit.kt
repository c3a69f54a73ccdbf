/*
 * Starts PetDetailsActivity with the pet set by addPet as a serializable extra, and on the
 * receiving side reads it back from the activity intent.
 */
package com.zenbebex.android.view.pet.details

import android.content.Intent

import com.zenbebex.android.view.main.pets.model.Pet

import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class PetDetailsNavigationUnit : ComplexNavigationUnit<Pet, Any>() {

    private var pet: Pet? = null

    fun addPet(pet: Pet): PetDetailsNavigationUnit {
        return this.apply {
            this.pet = pet
        }
    }

    override fun navigate(navigation: Navigation?) {
        navigation?.activity?.also { activity ->
            activity.startActivity(Intent(activity, PetDetailsActivity::class.java)
                    .putExtra(KEY_FIELD_1, pet))
        }
    }

    override fun getNavigationData(navigation: Navigation?): Pet? {
        // The as? cast gives null instead of throwing when the extra is missing or is not a Pet,
        // and the pet held in memory is used then.
        return (navigation?.activity?.intent?.getSerializableExtra(KEY_FIELD_1) as? Pet) ?: pet
    }

    companion object {
        private const val KEY_FIELD_1 = "KEY_FIELD_1"
    }
}
