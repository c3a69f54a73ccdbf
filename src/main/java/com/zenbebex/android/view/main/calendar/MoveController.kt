package com.zenbebex.android.view.main.calendar

import android.view.MotionEvent
import android.view.View
import com.zenbebex.android.R

class MoveController {
    /**
     * Bounds are captured on the first touch and kept for this controller's life: the calendar's
     * bottom then is the expanded limit, the collapsed dimension the upper one.
     */
    private var maxBottom: Int? = null
    private var maxTop: Int? = null
    private var startCalendarBottom = 0f
    private var startRawY = 0f

    fun initMovePossibility(view: View) {
        val viewById = view.findViewById<View>(R.id.treats_thumb)
        val recyclerViewById = view.findViewById<View>(R.id.treats_recycler)
        val calendarById = view.findViewById<View>(R.id.treats_calendar_container)
        viewById.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startRawY = event.rawY
                    startCalendarBottom = calendarById.bottom.toFloat()
                    if (maxBottom == null || maxTop == null) {
                        maxBottom = calendarById.bottom
                        maxTop =
                            calendarById.context.resources.getDimensionPixelSize(R.dimen.calendar_collapsed_size)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // rawY is screen-based, so the delta is not thrown off by the thumb moving
                    // under the finger.
                    val deltaY = event.rawY - startRawY
                    changeContentSize(deltaY, viewById, recyclerViewById, calendarById)
                }
            }
            // Consuming every event keeps the MOVE events coming to this listener.
            true
        }
    }

    private fun changeContentSize(
        deltaY: Float,
        viewById: View,
        recyclerViewById: View,
        calendarById: View
    ) {
        // New calendar bottom, e.g. start 800 px, drag up 150 px gives 650 px.
        val calSize = startCalendarBottom + deltaY
        // A move outside [maxTop, maxBottom] is dropped, not clamped, so a fast drag can stop
        // short of the limit.
        if (calSize > (maxBottom
                ?: 0) || calSize < (maxTop
                ?: 0)
        ) return
        // The thumb's bottom edge follows the calendar's new bottom.
        viewById.layout(
            viewById.left,
            (calSize - viewById.height).toInt(),
            viewById.right,
            calSize.toInt()
        )
        // The list keeps its bottom edge and gets the space from the calendar's bottom down.
        val recyclerHeight = recyclerViewById.bottom - calSize
        recyclerViewById.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerViewById.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(recyclerHeight.toInt(), View.MeasureSpec.EXACTLY)
        )
        recyclerViewById.layout(
            recyclerViewById.left,
            recyclerViewById.bottom - recyclerViewById.measuredHeight,
            recyclerViewById.right,
            recyclerViewById.bottom
        )
        calendarById.measure(
            View.MeasureSpec.makeMeasureSpec(calendarById.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(calSize.toInt(), View.MeasureSpec.EXACTLY)
        )
        calendarById.layout(
            calendarById.left,
            calendarById.top,
            calendarById.right,
            calSize.toInt()
        )
    }
}
