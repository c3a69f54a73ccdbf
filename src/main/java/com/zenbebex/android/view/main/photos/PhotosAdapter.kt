/*
 * Shows a replaceable list of pet photos, one photo cell per item, and forwards taps to an
 * optional listener.
 */
package com.zenbebex.android.view.main.photos

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenbebex.android.R
import com.zenbebex.android.view.main.photos.model.PetPhoto

class PhotosAdapter : RecyclerView.Adapter<PhotoVH>() {
    private val items = mutableListOf<PetPhoto>()
    /**
     * Handed to each holder at bind time, so a listener set later only reaches cells bound after
     * that; null makes taps do nothing.
     */
    var actions: AdapterActions? = null

    fun setItems(items: List<PetPhoto>) {
        this.items.clear()
        this.items.addAll(items)
        // Copies into the adapter's own list, then redraws every cell.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
        return PhotoVH(view)
    }

    override fun onBindViewHolder(holder: PhotoVH, position: Int) {
        holder.bind(items[position], actions)
    }

    override fun getItemCount() = items.size

    interface AdapterActions {
        fun onPhotoClick(item: PetPhoto)
    }
}
