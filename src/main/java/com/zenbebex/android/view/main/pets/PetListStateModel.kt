/*
 * Holds the pet list screen's state: whether a load is in progress and the loaded pets.
 */
package com.zenbebex.android.view.main.pets

import com.velrelia.apps.common.reamp.BaseStateModel
import com.zenbebex.android.view.main.pets.model.Pet

class PetListStateModel : BaseStateModel() {

	var progress = false
	val pets = mutableListOf<Pet>()

}
