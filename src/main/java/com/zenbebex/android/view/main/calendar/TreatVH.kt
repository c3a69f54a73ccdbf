/*
 * Binds one medical record row in a RecyclerView: a row tap goes to the optional adapter callback
 * with that record, and NextTreatmentController draws the next-treatment details.
 */
package com.zenbebex.android.view.main.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbebex.android.view.treatments.NextTreatmentController
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord

class TreatVH(view: View) : RecyclerView.ViewHolder(view) {

	private val nextTreatmentController = NextTreatmentController()

	fun bind(item: MedicalRecord, adapterAction: TreatListAdapter.AdapterActions?) {

		itemView.setOnClickListener {
			adapterAction?.onTreatmentClick(item)
		}

		nextTreatmentController.showNextTreatment(itemView, item)

	}


}
