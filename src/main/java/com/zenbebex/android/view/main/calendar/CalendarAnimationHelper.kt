/*
 * Links calendar day taps to the treatment list. A tapped day is matched to its CustomEventDate,
 * the list scrolls to that record's position, and the row's background briefly shows its pressed
 * state. The events field must hold the same list whose EventDay objects were given to the
 * calendar, because matching is by identity. If the row is already laid out, the ripple plays at
 * once; otherwise a one-shot scroll listener plays it when scrolling stops.
 */
package com.zenbebex.android.view.main.calendar

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener

class CalendarAnimationHelper {
    var events: List<CustomEventDate> = emptyList()

    fun setAnimationByEventClick(calendarView: CalendarView?, recyclerView: RecyclerView?) {
        calendarView?.setOnDayClickListener(object : OnDayClickListener { override fun onDayClick(day: EventDay) {
            // Identity match: a tapped day finds nothing unless events still holds the instances
            // the calendar was given, and then the tap is ignored.
            val eventDay = events.firstOrNull { it.eventDay === day }
            if (eventDay is CustomEventDate) {
                recyclerView?.smoothScrollToPosition(eventDay.position)
                // Returns null while the target row is not laid out, which sends the tap to the
                // scroll listener.
                val viewHolder = recyclerView?.findViewHolderForAdapterPosition(eventDay.position)
                if (viewHolder is TreatVH) {
                    forceRippleAnimation(viewHolder.itemView)
                } else {
                    showAnimationAfterScroll(recyclerView, eventDay)
                }
            }
        } })
    }

    // The item is not laid out yet, so play the ripple once scrolling has stopped.
    private fun showAnimationAfterScroll(recyclerView: RecyclerView?, eventDay: CustomEventDate) {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val viewHolder =
                        recyclerView.findViewHolderForAdapterPosition(eventDay.position)
                    if (viewHolder is TreatVH) {
                        forceRippleAnimation(viewHolder.itemView)
                    }
                    // Removing itself keeps each listener to a single firing.
                    recyclerView.removeOnScrollListener(this)
                }
            }
        })
    }

    fun forceRippleAnimation(view: View) {
        val background = view.background
        val handler = Handler(Looper.getMainLooper())
        background.state = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
        handler.postDelayed({
            background.state = intArrayOf()
        }, 200)
    }
}
