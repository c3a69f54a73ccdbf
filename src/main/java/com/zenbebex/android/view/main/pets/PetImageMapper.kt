package com.zenbebex.android.view.main.pets

import com.zenbebex.android.R
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.PetType

class PetImageMapper {

	/**
	 * A null pet is accepted and falls through to the cat placeholder.
	 */
	fun getPlaceHolderByType(item: Pet?): Int {
		return getPlaceHolderByType(item?.petType)
	}


	fun getPlaceHolderByType(petType: PetType?): Int {
		return when (petType) {
			PetType.HORSE -> R.drawable.item_place_holder_horse
			PetType.DOG -> R.drawable.item_place_holder_dog
			// Cats, unknown and missing types fall back to the cat placeholder
			else -> R.drawable.item_place_holder_cat
		}
	}

}
