/*
 * Loads the pet list when the view connects and publishes progress and results through the state
 * model, and the subscription is cleared on destroy. The click handlers only open navigation
 * units.
 */
package com.zenbebex.android.view.main.pets

import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.pet.PetsCommand
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.PetAddNavigationUnit
import com.zenbebex.android.view.pet.details.PetDetailsNavigationUnit
import com.zenbebex.android.view.treatments.medical_record.details.MedicalRecordDetailsNavigationUnit

class PetListPresenter(
		private val petsCommand: PetsCommand
) : BasePresenter<PetListStateModel>() {


	override fun onConnect() {
		super.onConnect()

		// Progress shows only when no pets are held yet; on a later reload the old list stays
		// visible until new data arrives.
		if (stateModel.pets.isEmpty())
			showProgress()

		val disposable = petsCommand
				.getPetList()
				.subscribeOn(presenterScheduler)
				.subscribe(
						{
							stateModel.pets.clear()
							stateModel.pets.addAll(it)
							// hideProgress also sends the state model, and that is how the newly
							// copied pets reach the view.
							hideProgress()
						},
						{
							showError(it)
							hideProgress()
						}
				)
		clearByDestroy(disposable)
	}

	private fun showProgress() {
		stateModel.progress = true
		sendStateModel()
	}

	private fun hideProgress() {
		stateModel.progress = false
		sendStateModel()
	}


	fun onPetClick(pet: Pet) {
		navigation.open(PetDetailsNavigationUnit().addPet(pet))
	}

	fun onAddPet() {
		navigation.open(PetAddNavigationUnit())
	}

	fun onNextTreatmentClick(pet: Pet) {
		// Nothing opens when the pet has no next treatment.
		val nextTreatment = pet.nextTreatment ?: return
		navigation.open(MedicalRecordDetailsNavigationUnit()
				.addMedicalRecord(nextTreatment)
				.addPetId(pet.id))
	}

}
