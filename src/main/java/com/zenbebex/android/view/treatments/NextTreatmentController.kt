/*
 * Fills in or hides a "next treatment" block inside a caller-supplied parent view, using the data
 * carried by a MedicalRecord. Both public methods look up the same four child views lazily, so on
 * the hide branch only the container is ever searched for. A missing record, missing data or empty
 * date hides the container; otherwise the date is shown together with an icon and a title. The
 * full variant uses the record's own icon and title when present, while the short variant always
 * falls back to the default calendar icon and default title string. No state is kept between
 * calls.
 */
package com.zenbebex.android.view.treatments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord

class NextTreatmentController() {

    /**
     * A null parent makes this a no-op. Example: a record with a date, icon 0 and title "X" shows
     * the date, the default calendar drawable and "X".
     */
    fun showNextTreatment(parent: View?, nextTreatment: MedicalRecord?) {
        if (parent == null) return

        val nextTreatmentView by lazy { parent.findViewById<View>(R.id.next_treat_container) }
        val iconView by lazy { parent.findViewById<ImageView>(R.id.next_treat_icon_calendar) }
        val titleView by lazy { parent.findViewById<TextView>(R.id.next_treat_title) }
        val textView by lazy { parent.findViewById<TextView>(R.id.next_treat_text) }

        // A null at any link of this chain becomes "" or 0, which the checks below treat as "no
        // value".
        val nextTreatmentDate = nextTreatment?.nextTreatmentData?.nextTreatmentDate ?: ""
        val nextTreatmentTitle = nextTreatment?.nextTreatmentData?.title ?: ""
        val icon = nextTreatment?.nextTreatmentData?.iconResId ?: 0

        // Hiding leaves the icon, title and text views as an earlier call left them.
        if (nextTreatmentDate.isEmpty()) {
            nextTreatmentView.visibility = View.GONE
        } else {
            nextTreatmentView.visibility = View.VISIBLE
            textView.text = nextTreatmentDate
            applyIcon(icon, iconView)
            applyTitle(nextTreatmentTitle, titleView)
        }
    }

    /**
     * Same visibility rule as showNextTreatment, but the record's title and icon are ignored.
     */
    fun showNextTreatmentShort(parent: View?, nextTreatment: MedicalRecord?) {
        if (parent == null) return

        val nextTreatmentView by lazy { parent.findViewById<View>(R.id.next_treat_container) }
        val iconView by lazy { parent.findViewById<ImageView>(R.id.next_treat_icon_calendar) }
        val titleView by lazy { parent.findViewById<TextView>(R.id.next_treat_title) }
        val textView by lazy { parent.findViewById<TextView>(R.id.next_treat_text) }

        val nextTreatmentDate = nextTreatment?.nextTreatmentData?.nextTreatmentDate ?: ""

        if (nextTreatmentDate.isEmpty()) {
            nextTreatmentView.visibility = View.GONE
        } else {
            nextTreatmentView.visibility = View.VISIBLE
            textView.text = nextTreatmentDate
            applyIcon(0, iconView)
            applyTitle("", titleView)
        }
    }

    /**
     * Zero stands for "no icon resource given", so the default calendar drawable is set instead.
     */
    private fun applyIcon(icon: Int, view: ImageView) {
        if (icon != 0) {
            view.setImageResource(icon)
        } else {
            view.setImageResource(R.drawable.ic_my_pets_calendar_icon_32)
        }
    }

    /**
     * An empty title falls back to the default subheading string resource.
     */
    private fun applyTitle(title: String, view: TextView) {
        if (title.isNotEmpty()) {
            view.text = title
        } else {
            view.setText(R.string.mrt_subcap_next_treatment)
        }
    }
}
