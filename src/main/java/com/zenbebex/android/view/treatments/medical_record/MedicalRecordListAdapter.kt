/*
 * Binds medical records to list rows, and each row sends its clicks through the optional actions
 * callback that the owner sets.
 */
package com.zenbebex.android.view.treatments.medical_record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbebex.android.R

class MedicalRecordListAdapter : RecyclerView.Adapter<MedicalRecordVH>() {

    interface AdapterActions {
        fun onMedicalRecordClick(item : MedicalRecord)
    }

    var actions: AdapterActions? = null

    private val items = mutableListOf<MedicalRecord>()

    /**
     * Replaces the contents with a copy of the given list and redraws every row.
     */
    fun setItems(items: List<MedicalRecord>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalRecordVH =
        MedicalRecordVH(LayoutInflater.from(parent.context).inflate(R.layout.item_medical_record, parent, false))

    /**
     * Rows bound before actions is set receive a null callback.
     */
    override fun onBindViewHolder(holder: MedicalRecordVH, position: Int) =
        holder.bind(
            item = items[position],
            adapterAction = actions
        )

    override fun getItemCount(): Int = items.size
}
