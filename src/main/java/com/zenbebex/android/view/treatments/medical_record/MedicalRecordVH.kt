/*
 * Binds one medical record row. A tap anywhere on the container goes to the optional adapter
 * callback, and each caption line is hidden when its text is empty.
 */
package com.zenbebex.android.view.treatments.medical_record

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbebex.android.R

class MedicalRecordVH(view: View): RecyclerView.ViewHolder(view) {
    private val itemContainer by lazy { itemView.findViewById<View>(R.id.medical_record_container) }
    private val captionView by lazy {  itemView.findViewById<TextView>(R.id.medical_record_caption) }
    private val subCaptionView by lazy { itemView.findViewById<TextView>(R.id.medical_record_subcaption) }
    fun bind(item: MedicalRecord, adapterAction: MedicalRecordListAdapter.AdapterActions?) {
        itemContainer.setOnClickListener { adapterAction?.onMedicalRecordClick(item) }
        captionView.text = item.caption
        subCaptionView.text = item.subCaption
        // GONE collapses an empty line so it takes no space. Visibility is set on every bind
        // because recycled rows keep the visibility of their previous item.
        captionView.visibility = if(item.caption.isNotEmpty()) View.VISIBLE else View.GONE
        subCaptionView.visibility = if(item.subCaption.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
