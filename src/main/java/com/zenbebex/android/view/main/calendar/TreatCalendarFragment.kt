/*
 * Shows the treatment calendar screen: a month calendar with markers above a list of records,
 * driven by a presenter that pushes state models. Each state change applies the loading indicator,
 * any server error and then the items. Items are mapped to calendar events, and the same events go
 * to both the calendar and the animation helper so a day tap can find its row. View setup wires
 * the list, the calendar arrows, tap-to-scroll and the drag-to-resize thumb.
 */
package com.zenbebex.android.view.main.calendar

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applandeo.materialcalendarview.CalendarView
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.MarginDecoration
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.inject

class TreatCalendarFragment : BaseFragment<TreatListPresenter, TreatListStateModel>() {
    private val adapter = TreatListAdapter()

    companion object {
        val TAG: String = TreatCalendarFragment::class.java.name + ".TAG"
    }

    /**
     * Each of these views is looked up again on every access through its getter.
     */
    private val emptyView: View? get() = findViewById(R.id.treats_empty_view)
    private val recyclerView: RecyclerView? get() = findViewById(R.id.treats_recycler)
    private val progress: View? get() = findViewById(R.id.progress)
    private val calendarView: CalendarView? get() = findViewById(R.id.treats_calendar)
    private val calendarAnimationHelper = CalendarAnimationHelper()
    private val eventsMapper = EventsMapper()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("@@@@@@", "fr = $this")
        initRecycler()
        calendarView?.setPreviousButtonImage(
            AppCompatResources.getDrawable(
                con,
                R.drawable.ic_baseline_keyboard_arrow_left_24
            )!!
        )
        calendarView?.setForwardButtonImage(
            AppCompatResources.getDrawable(
                con,
                R.drawable.ic_baseline_keyboard_arrow_right_24
            )!!
        )
        // The helper reads its events field at tap time, so it can be wired before any items
        // arrive.
        calendarAnimationHelper.setAnimationByEventClick(calendarView, recyclerView)
        // A new controller is made for each created view, so its drag limits start over each time.
        MoveController().initMovePossibility(view)
    }

    private fun initRecycler() {
        recyclerView?.layoutManager = LinearLayoutManager(con)
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(
            MarginDecoration(
                con.resources.getDimensionPixelSize(R.dimen.treat_list_margin),
                0
            )
        )
        adapter.actions = object : TreatListAdapter.AdapterActions {
            override fun onTreatmentClick(item: MedicalRecord) {
                presenter.onNextTreatmentClick(item)
            }

        }
    }

    override fun onStateChanged(sm: TreatListStateModel) {
        // Order matters: applyProgress makes the list and the empty view visible when loading
        // ends, and applyItems then hides whichever one does not fit.
        applyProgress(sm)
        applyDefaultServerError(sm)
        applyItems(sm)
    }

    private fun applyItems(sm: TreatListStateModel) {
        // While loading, items are left untouched, and both the list and the empty view stay
        // invisible.
        if (sm.progress) return
        adapter.setItems(sm.treats)
        if (sm.treats.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.INVISIBLE
        } else {
            emptyView?.visibility = View.INVISIBLE
            recyclerView?.visibility = View.VISIBLE
        }
        val events = eventsMapper.mapEvents(sm.treats)
        // Set before setEvents so the helper holds the very EventDay instances the calendar will
        // return on taps.
        calendarAnimationHelper.events = events
        calendarView?.setEvents(events.map { it.eventDay })
    }

    private fun applyProgress(sm: TreatListStateModel) {
        val visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        recyclerView?.visibility = visibility
        emptyView?.visibility = visibility
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    override fun onCreateStateModel(): TreatListStateModel = TreatListStateModel()

    override fun onCreatePresenter(): ReampPresenter<TreatListStateModel> {
        // Resolved from the Koin container through a lazy delegate and read once on return.
        val presenter: TreatListPresenter by inject()
        return presenter
    }

}
