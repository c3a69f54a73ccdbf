/*
 * Spaces RecyclerView items in a single list by giving every item the full horizontal margin on
 * the left and right. Each item also gets half the vertical margin above and below, so two
 * neighbours add up to one full vertical gap.
 */
package com.velrelia.apps.common.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Class that sets margin between elements in RecyclerView.
 */
class MarginDecoration @JvmOverloads constructor(private val vertMargin: Int, private val horMargin: Int = vertMargin) :
    RecyclerView.ItemDecoration() {

    /**
     * The operator form outRect[l, t, r] = b calls set(l, t, r, b). With vertMargin 10, each item
     * gets top 5 and bottom 5, making gaps of 10, while the last item gets a bottom of 10.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect[horMargin, vertMargin / 2, horMargin] =
            if (isLast(view, parent)) vertMargin else vertMargin / 2
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        // Compares the adapter position with itemCount - 1. An adapter of null counts as zero
        // items.
        return parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
    }

    private fun isFirst(view: View, parent: RecyclerView): Boolean {
        return parent.getChildAdapterPosition(view) == 0
    }
}
