/*
 * Binds one pet photo cell in a list, wiring the cell's tap to the adapter's callback and showing
 * either a fixed placeholder or an image loaded by the photo's id.
 */
package com.zenbebex.android.view.main.photos

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velrelia.apps.common.image_loader.ImageLoader
import com.zenbebex.android.R
import com.zenbebex.android.view.main.photos.model.PetPhoto

class PhotoVH(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both views are looked up lazily on first use, after the item view is inflated, and are then
     * reused on every later bind.
     */
    private val imageView by lazy { itemView.findViewById<ImageView>(R.id.pet_image) }
    private val itemContainer by lazy { itemView.findViewById<View>(R.id.pet_container) }

    fun bind(item: PetPhoto, adapterAction: PhotosAdapter.AdapterActions?) {
        itemContainer.setOnClickListener { adapterAction?.onPhotoClick(item) }
        showImage(item)
    }

    private fun showImage(item: PetPhoto) {
        with(item.id) {
            // An empty id has nothing to load, so a static placeholder drawable is shown instead.
            if (isEmpty()) {
                imageView.setImageResource(R.drawable.item_place_holder_small)
            } else {
                // The same pixel size is used for width and height, which bounds the decoded image
                // to the cell size.
                val maxSize = itemView.context.resources.getDimensionPixelSize(R.dimen.photo_view_size)
                ImageLoader.get().load(this).placeholder(R.drawable.photo_loading_place_holder).resize(maxSize, maxSize).into(imageView)
            }
        }
    }
}
