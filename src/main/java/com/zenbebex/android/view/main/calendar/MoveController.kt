/*
 * Lets the user drag a thumb view to resize the calendar container and the list below it. A touch
 * down records the starting finger position and calendar bottom. Each move then shifts the thumb,
 * the list's top and the calendar's bottom by the finger's travel. The views are measured and laid
 * out directly, and a move that would leave the allowed range is dropped, not clamped.
 */
package com.zenbebex.android.view.main.calendar

import android.view.MotionEvent
import android.view.View
import com.zenbebex.android.R

class MoveController {
    private var maxBottom: Int? = null
    private var maxTop: Int? = null
    private var startCalendarBottom = 0f
    private var startRawY = 0f

    fun initMovePossibility(view: View) {
        val thumbView = view.findViewById<View>(R.id.treats_thumb)
        val recyclerView = view.findViewById<View>(R.id.treats_recycler)
        val calendarContainer = view.findViewById<View>(R.id.treats_calendar_container)
        thumbView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startRawY = event.rawY
                    startCalendarBottom = calendarContainer.bottom.toFloat()
                    // Limits are taken only on the first touch, so the expanded size stays the
                    // container's bottom at that moment even after later drags shrink it.
                    if (maxBottom == null || maxTop == null) {
                        maxBottom = calendarContainer.bottom
                        maxTop =
                            calendarContainer.context.resources.getDimensionPixelSize(R.dimen.calendar_collapsed_size)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.rawY - startRawY
                    changeContentSize(deltaY, thumbView, recyclerView, calendarContainer)
                }
            }
            // Consuming every event keeps the thumb receiving the rest of the gesture.
            true
        }
    }

    private fun changeContentSize(
        deltaY: Float,
        thumbView: View,
        recyclerView: View,
        calendarContainer: View
    ) {
        // Example: with a start bottom of 800 and a range of 300 to 800, moving the finger up 200
        // px gives 600. Moving it up 600 px gives 200, which is below 300, so that move is
        // ignored.
        val calendarBottom = startCalendarBottom + deltaY
        if (calendarBottom > (maxBottom
                ?: 0) || calendarBottom < (maxTop
                ?: 0)
        ) return
        thumbView.layout(
            thumbView.left,
            (calendarBottom - thumbView.height).toInt(),
            thumbView.right,
            calendarBottom.toInt()
        )
        // The list keeps its bottom edge and grows or shrinks from the top.
        val recyclerHeight = recyclerView.bottom - calendarBottom
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(recyclerHeight.toInt(), View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(
            recyclerView.left,
            recyclerView.bottom - recyclerView.measuredHeight,
            recyclerView.right,
            recyclerView.bottom
        )
        calendarContainer.measure(
            View.MeasureSpec.makeMeasureSpec(calendarContainer.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(calendarBottom.toInt(), View.MeasureSpec.EXACTLY)
        )
        calendarContainer.layout(
            calendarContainer.left,
            calendarContainer.top,
            calendarContainer.right,
            calendarBottom.toInt()
        )
    }
}
