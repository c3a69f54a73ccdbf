/*
 * Binds one pet row: the name, the photo or a type-based placeholder, and a short next-treatment
 * summary. Click listeners forward the pet to the adapter callbacks.
 */
package com.zenbebex.android.view.main.pets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrelia.apps.common.image_loader.ImageLoader
import com.zenbebex.android.R
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.treatments.NextTreatmentController

class PetVH(view: View) : RecyclerView.ViewHolder(view) {

	/**
	 * Views are looked up once per holder and reused when the holder is rebound to another pet.
	 */
	private val itemContainer by lazy { itemView.findViewById<View>(R.id.pet_container) }
	private val imageView by lazy { itemView.findViewById<ImageView>(R.id.pet_image) }
	private val textView by lazy { itemView.findViewById<TextView>(R.id.pet_name) }
	private val mapper by lazy { PetImageMapper() }
	private val nextTreatmentController = NextTreatmentController()


	fun bind(item: Pet, adapterAction: PetListAdapter.AdapterActions?) {

		// Listeners are set again on each bind, so a recycled holder reports the pet it currently
		// shows.
		itemContainer.setOnClickListener { adapterAction?.onPetClick(item) }

		textView.text = item.name

		showImage(item)
		nextTreatmentController.showNextTreatmentShort(itemView, item.nextTreatment)

		itemView.findViewById<View>(R.id.next_treat_icon_info).setOnClickListener { adapterAction?.onNextTreatmentClick(item) }

	}

	private fun showImage(item: Pet) {
		val photoId = item.photoId
		// An empty photo id means there is no photo, so a placeholder drawable is chosen by pet
		// type and nothing is loaded.
		if (photoId.isEmpty()) {
			imageView.setImageResource(mapper.getPlaceHolderByType(item))
		} else {
			val defaultSizePx = itemView.context.resources.getDimensionPixelSize(R.dimen.photo_view_size)
			ImageLoader.get()
					.load(photoId)
					.placeholder(R.drawable.photo_loading_place_holder)
					.resize(defaultSizePx, defaultSizePx)
					.into(imageView)
		}
	}


}
