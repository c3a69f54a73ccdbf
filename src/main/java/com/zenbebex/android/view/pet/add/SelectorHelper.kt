/*
 * Builds the pet type and pet sex selectors from fixed view ids and converts between those ids and
 * the PetType and PetSex enums through SelectorMapper. Each factory method finds the container
 * inside the given view, creates a SelectorController with its default highlighted, and routes
 * each click through the mapper to a typed SelectorListener. The setters push a value back into an
 * existing selector without firing its listener.
 */
package com.zenbebex.android.view.pet.add

import android.view.View
import android.view.ViewGroup
import com.zenbebex.android.R

class SelectorHelper {

    internal val mapper = SelectorMapper()

    companion object {

        private val petTypeIds = listOf(
            R.id.pet_type_selector_dog,
            R.id.pet_type_selector_cat,
            R.id.pet_type_selector_horse)
        private val petTypeDefault = R.id.pet_type_selector_dog
        private val petTypeContainer = R.id.pet_type_container

        private val petSexIds = listOf(
            R.id.pet_sex_male,
            R.id.pet_sex_female)
        private val petSexDefault = R.id.pet_sex_male
        private val petSexContainer = R.id.pet_sex_container
    }

    fun petTypeSelector(view: View, selectorListener: SelectorListener<PetType>): SelectorController {
        val root = view.findViewById<ViewGroup>(petTypeContainer)
        return SelectorController(
            root,
            petTypeIds,
            petTypeDefault).apply {
            setOnActiveListener { selectorListener.onActive(value = mapper mapPetType it) }
        }
    }

    fun petSexSelector(view: View, selectorListener: SelectorListener<PetSex>): SelectorController {
        val root = view.findViewById<ViewGroup>(petSexContainer)
        return SelectorController(
            root,
            petSexIds,
            petSexDefault).apply {
            setOnActiveListener { selectorListener.onActive(value = mapper mapSex it) }
        }
    }

    /**
     * A null selector is ignored. For example, FEMALE maps to R.id.pet_sex_female, which becomes
     * the only highlighted view.
     */
    fun setPetSex(petSex: PetSex, selector: SelectorController?) {
        selector?.applySelectedState(mapper mapSexId petSex)
    }

    fun setPetType(petType: PetType, selector: SelectorController?) {
        selector?.applySelectedState(mapper mapPetTypeId petType)
    }

}
