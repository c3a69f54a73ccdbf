/*
 * Backs the treatment list with its own copy of the records and binds each row to its record and
 * the click actions.
 */
package com.zenbebex.android.view.main.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord

class TreatListAdapter : RecyclerView.Adapter<TreatVH>() {
    private val items: MutableList<MedicalRecord> = arrayListOf()
    /**
     * May stay null; it is passed to each holder as is.
     */
    var actions: AdapterActions? = null
    /**
     * Replaces all items and refreshes every row, so row positions then equal the indices
     * EventsMapper uses for calendar events.
     */
    fun setItems(items: List<MedicalRecord>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreatVH {
        return TreatVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_treatment, parent, false)
        )
    }

    override fun onBindViewHolder(holder: TreatVH, position: Int) {
        holder.bind(items[position], actions)
    }

    override fun getItemCount(): Int = items.size

    interface AdapterActions {
        fun onTreatmentClick(item: MedicalRecord)
    }

}
