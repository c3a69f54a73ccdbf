/*
 * Translates selector view ids to PetType and PetSex and back, for use by SelectorHelper.
 */
package com.zenbebex.android.view.pet.add

import com.zenbebex.android.R

class SelectorMapper {

    /**
     * Any id not listed falls back to DOG, matching the type selector's default.
     */
    infix fun mapPetType(id: Int): PetType = when (id) {
        R.id.pet_type_selector_cat -> PetType.CAT
        R.id.pet_type_selector_dog -> PetType.DOG
        R.id.pet_type_selector_horse -> PetType.HORSE
        else -> PetType.DOG
    }

    infix fun mapSex(id: Int): PetSex = when (id) {
        R.id.pet_sex_female -> PetSex.FEMALE
        R.id.pet_sex_male -> PetSex.MALE
        else -> PetSex.MALE
    }

    /**
     * The enum-to-id maps have no else branch, so a new enum constant must get an id here before
     * the code compiles.
     */
    infix fun mapSexId(petSex: PetSex): Int = when(petSex) {
        PetSex.MALE -> R.id.pet_sex_male
        PetSex.FEMALE -> R.id.pet_sex_female
    }

    infix fun mapPetTypeId(petType: PetType): Int = when(petType) {
        PetType.DOG -> R.id.pet_type_selector_dog
        PetType.CAT -> R.id.pet_type_selector_cat
        PetType.HORSE -> R.id.pet_type_selector_horse
    }

}
