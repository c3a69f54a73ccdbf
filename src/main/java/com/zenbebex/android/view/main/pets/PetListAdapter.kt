/*
 * Feeds pet rows to a RecyclerView: each row inflates item_pet into a PetVH, and binding hands it
 * its Pet plus the current actions callback.
 */
package com.zenbebex.android.view.main.pets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbebex.android.R
import com.zenbebex.android.view.main.pets.model.Pet

class PetListAdapter : RecyclerView.Adapter<PetVH>() {

	interface AdapterActions {
		fun onPetClick(item: Pet)
		fun onNextTreatmentClick(item: Pet)
	}


	var actions: AdapterActions? = null

	private val items = mutableListOf<Pet>()

	/**
	 * Copies the given pets instead of keeping the caller's list, so later changes to that list
	 * appear only after another call; every row is then redrawn.
	 */
	fun setItems(items: List<Pet>) {
		this.items.clear()
		this.items.addAll(items)
		notifyDataSetChanged()
	}


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetVH {
		val view = LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_pet, parent, false)

		return PetVH(view)
	}

	override fun getItemCount() = items.size

	override fun onBindViewHolder(holder: PetVH, position: Int) {
		holder.bind(items.get(position), actions)
	}


}
