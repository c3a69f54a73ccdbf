/*
 * Shows a pet's medical records as a list with an empty placeholder, a progress indicator and an
 * add button, and redraws them from the state model on each change. The injected presenter
 * receives the user actions (add button, row taps), and the view never edits the state itself.
 * Each onStateChanged runs the progress, error, items and title steps in a fixed order, and the
 * items step overrides the visibilities that the progress step set.
 */
package com.zenbebex.android.view.treatments.medical_record

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrelia.apps.common.reamp.BaseFragment
import com.zenbebex.android.R
import etr.android.reamp.mvp.ReampPresenter
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject

class MedicalRecordListFragment : BaseFragment<MedicalRecordListPresenter, MedicalRecordListStateModel>() {

    companion object {
        val TAG = MedicalRecordListFragment::class.java.name + ".TAG"
    }

    /**
     * These views are looked up on every access and are null before the layout exists.
     */
    private val emptyView: View?
        get() = findViewById<View>(R.id.medical_record_empty_view)
    private val recycler: RecyclerView?
        get() = findViewById<RecyclerView>(R.id.medical_record_recycler)
    private val progress: View?
        get() = findViewById<View>(R.id.progress)

    private val adapter = MedicalRecordListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_medical_records, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("@@@@@@", "fr = $this")
        findViewById<View>(R.id.medical_record_add_fab)?.setOnClickListener {
            presenter?.onAddMedicalRecord()
        }

        initMedicalRecordsRecycler()
    }

    private fun initMedicalRecordsRecycler() {
        recycler?.layoutManager = LinearLayoutManager(con)
        recycler?.adapter = adapter;
        adapter.actions = object : MedicalRecordListAdapter.AdapterActions {
            override fun onMedicalRecordClick(item: MedicalRecord) {
                presenter.onMedicalRecordClick(item)
            }
        }

    }

    override fun onCreateStateModel(): MedicalRecordListStateModel = MedicalRecordListStateModel()

    override fun onCreatePresenter(): ReampPresenter<MedicalRecordListStateModel> {
        // The presenter is resolved lazily and is created when it is returned.
        val presenter: MedicalRecordListPresenter by inject()
        return presenter
    }

    /**
     * applyItems must run after applyProgress: with progress off, applyProgress shows both the
     * recycler and the empty view, and applyItems then hides the one that does not apply.
     */
    override fun onStateChanged(sm: MedicalRecordListStateModel) {

        applyProgress(sm)
        applyDefaultServerError(sm)
        applyItems(sm)
        applyTitle(sm)
    }

    /**
     * Assigns only when the title differs, so an unchanged state does not set the title again.
     */
    private fun applyTitle(sm: MedicalRecordListStateModel) {
        if (activity?.title != sm.title) {
            activity?.title = sm.title
        }
    }

    private fun applyItems(sm: MedicalRecordListStateModel) {
        findViewById<View>(R.id.medical_record_add_fab)?.visibility =
            if (sm.isAddingAvailable) View.VISIBLE else View.GONE


        // While loading, the list keeps its old rows, and the new items are bound once progress is
        // false.
        if (sm.progress) {
            return
        } else {
            adapter.setItems(sm.medicalRecords)
            // For example, zero records show the empty view and leave the recycler invisible but
            // still laid out.
            if (sm.medicalRecords.isEmpty()) {
                emptyView?.visibility = View.VISIBLE;
                recycler?.visibility = View.INVISIBLE
            } else {
                emptyView?.visibility = View.INVISIBLE;
                recycler?.visibility = View.VISIBLE
            }
        }
    }

    private fun applyProgress(sm: MedicalRecordListStateModel) {
        // INVISIBLE rather than GONE keeps the list and the empty view holding their space while
        // the spinner shows.
        val progressVisibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        recycler?.visibility = progressVisibility
        emptyView?.visibility = progressVisibility
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

}
