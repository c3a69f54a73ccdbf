/*
 * Spaces the items of a grid with a fixed column count by working out each item's column and row
 * from its adapter position. Outer edges get the full margin and inner edges get half, so every
 * gap between two items totals one full margin. columnsCount is used as a divisor and must be
 * positive.
 */
package com.velrelia.apps.common.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Class that sets margin between elements in RecyclerView LayoutManager.GridLayoutManager.
 */
class MarginGridDecoration(margin: Int, private val columnsCount: Int) : RecyclerView.ItemDecoration() {

    /**
     * Integer division rounds an odd margin down to even, for example 5 becomes 4, so that half of
     * it is exact and two halves equal the outer edge.
     */
    private val vertMargin = margin / 2 * 2
    private val horMargin = vertMargin

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With margin 10 and 3 columns, column 0 gets left 10 and right 5, the middle column gets
        // 5 and 5, and the last column gets 5 and 10. The first row gets top 10 and the last row
        // gets bottom 10.
        outRect[if (isLeft(view, parent)) horMargin else horMargin / 2, if (isFirst(
                view,
                parent
            )
        ) vertMargin else vertMargin / 2, if (isRight(
                view,
                parent
            )
        ) horMargin else horMargin / 2] = if (isLast(view, parent)) vertMargin else vertMargin / 2
    }

    private fun isRight(view: View, parent: RecyclerView): Boolean {
        // Position 2 with 3 columns gives (2+1)%3 == 0, so it is the rightmost item. With one
        // column every item is both left and right.
        return (parent.getChildAdapterPosition(view) + 1) % columnsCount == 0
    }

    private fun isLeft(view: View, parent: RecyclerView): Boolean {
        return parent.getChildAdapterPosition(view) % columnsCount == 0
    }


    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val itemCount = parent.adapter?.itemCount ?: 0
        // when every row is full, the last row index is one less than the row count
        val onlyFullRows = if (itemCount % columnsCount == 0) 1 else 0
        // With 7 items and 3 columns, 7/3 - 0 gives last row 2, holding position 6. With 6 items,
        // 6/3 - 1 gives last row 1. With 0 items the result is -1, so no item matches.
        val lastRowIndex = itemCount / columnsCount - onlyFullRows
        return parent.getChildAdapterPosition(view) / columnsCount == lastRowIndex
    }

    private fun isFirst(view: View, parent: RecyclerView): Boolean {
        return parent.getChildAdapterPosition(view) / columnsCount == 0
    }
}
