/*
 * Shows the details of one medical record from a presenter-driven state model. After the layout is
 * inflated, seven title/value row holders are collected into a list, and click listeners forward
 * the mark, undo and file actions to the presenter. Each new state then updates the progress, the
 * rows, the buttons, the activity menu and the title, in that order. Removal first opens a
 * confirmation dialog, and that dialog is cancelled when the view is destroyed.
 */
package com.zenbebex.android.view.treatments.medical_record.details

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.AlertDialogHelper
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.medical_record.details.model.DetailsField
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.inject

class MedicalRecordDetailsFragment : BaseFragment<MedicalRecordDetailsPresenter, MedicalRecordDetailsStateModel>() {
    companion object {
        /**
         * Built from the fully qualified class name plus a suffix, so it is distinct from other
         * fragments' tags.
         */
        val TAG: String = MedicalRecordDetailsFragment::class.java.name + ".TAG"
    }

    private var dialog: Dialog? = null
    private val alertDialogHelper = AlertDialogHelper()
    /**
     * Each lookup runs once, on first access, against whatever view the fragment has at that time,
     * and it yields null if there is no view yet.
     */
    private val captionTextView by lazy { view?.findViewById<TextView?>(R.id.mr_det_caption)}
    private val doseTextView by lazy { view?.findViewById<TextView?>(R.id.mr_det_dose)}
    private val intervalTextView by lazy { view?.findViewById<TextView?>(R.id.mr_det_interval)}
    private val startDateTextView by lazy { view?.findViewById<TextView?>(R.id.mr_det_start_date)}
    private val nextDateTextView by lazy { view?.findViewById<TextView?>(R.id.mr_det_next_date)}
    private val statusTextView by lazy { view?.findViewById<TextView?>(R.id.mr_det_status)}
    private val fileTextView by lazy { view?.findViewById<TextView?>(R.id.mr_det_file_name)}


    private val captionView by lazy { view?.findViewById<View?>(R.id.mr_det_caption_container)}
    private val doseView by lazy { view?.findViewById<View?>(R.id.mr_det_dose_container)}
    private val intervalView by lazy { view?.findViewById<View?>(R.id.mr_det_interval_container)}
    private val startDateView by lazy { view?.findViewById<View?>(R.id.mr_det_start_date_container)}
    private val nextDateView by lazy { view?.findViewById<View?>(R.id.mr_det_next_date_container)}
    private val statusView by lazy { view?.findViewById<View?>(R.id.mr_det_status_container)}
    private val fileView by lazy { view?.findViewById<View?>(R.id.mr_det_file_container)}

    private val doseTitleView by lazy { view?.findViewById<TextView?>(R.id.mr_det_dose_title)}
    private val intervalTitleView by lazy { view?.findViewById<TextView?>(R.id.mr_det_interval_title)}
    private val startDateTitleView by lazy { view?.findViewById<TextView?>(R.id.mr_det_start_date_title)}
    private val nextDateTitleView by lazy { view?.findViewById<TextView?>(R.id.mr_det_next_date_title)}
    private val statusTitleView by lazy { view?.findViewById<TextView?>(R.id.mr_det_status_title)}

    private val markButton by lazy{view?.findViewById<View?>(R.id.mr_det_given_button)}
    private val markUndoButton by lazy{view?.findViewById<View?>(R.id.mr_det_undo_given_button)}
    private val progress by lazy{view?.findViewById<View?>(R.id.progress)}

    /**
     * Holds one entry per displayed row. Its order defines which entry of the record's field list
     * fills which row.
     */
    private val viewList = ArrayList<ViewData>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_medical_record_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClicks()
        initViewList()
    }

    private fun initViewList() {
        // The caption and file rows have no title view, so only their value text is set.
        viewList.add(ViewData(captionView, null, captionTextView))
        viewList.add(ViewData(doseView, doseTitleView, doseTextView))
        viewList.add(ViewData(intervalView, intervalTitleView, intervalTextView))
        viewList.add(ViewData(startDateView, startDateTitleView, startDateTextView))
        viewList.add(ViewData(nextDateView, nextDateTitleView, nextDateTextView))
        viewList.add(ViewData(statusView, statusTitleView, statusTextView))
        viewList.add(ViewData(fileView, null, fileTextView))
    }

    private fun initClicks() {
        markButton?.setOnClickListener { presenter.markClick() }
        markUndoButton?.setOnClickListener { presenter.markUndoClick() }

        // The presenter receives the file name currently shown in the row, not a value taken from
        // the state model.
        fileView?.setOnClickListener { presenter.onFileClick(fileTextView?.text?.toString()) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A dialog still open goes with the view, so its window does not outlive the activity.
        dialog = alertDialogHelper.cancelDialog(dialog)
    }

    override fun onCreatePresenter(): ReampPresenter<MedicalRecordDetailsStateModel> {
        // The presenter is resolved through the Koin inject delegate when it is read on the return
        // line.
        val presenter: MedicalRecordDetailsPresenter by inject()
        return presenter
    }

    override fun onStateChanged(sm: MedicalRecordDetailsStateModel) {
        applyProgress(sm)
        applyText(sm)
        applyDefaultServerError(sm)
        applyMenuItems(sm)
        applyTitle(sm)
    }

    private fun applyTitle(sm: MedicalRecordDetailsStateModel) {
        // An empty state title falls back to the string resource. The activity title is only
        // assigned when it differs from the current one.
        val title = if(sm.title.isNotEmpty()) sm.title else getString(R.string.mr_det_title)
        if(activity?.title != title){
            activity?.title = title
        }
    }

    /**
     * These calls only ever show the buttons. A later state with editing or removal disabled does
     * not hide them here.
     */
    private fun applyMenuItems(sm: MedicalRecordDetailsStateModel) {
        if(sm.getEditEnable()){
            (activity as? MedicalRecordDetailsActivity)?.showEditBtn()
        }
        if(sm.getRemoveEnable()){
            (activity as? MedicalRecordDetailsActivity)?.showRemoveBtn()
        }
    }

    private fun applyProgress(sm: MedicalRecordDetailsStateModel){
        markButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if(sm.progress) View.VISIBLE else View.GONE
    }

    private fun applyText(sm: MedicalRecordDetailsStateModel){
        val mr = sm.mr
        val list = mr?.fields
        // Fields are mapped to the rows in order; rows without a field are cleared and hidden
        for ((i, data: ViewData) in viewList.withIndex()) {
            // Elvis binds tighter than comparison, so this reads as (size or 0) < i+1. With 3
            // fields, rows 0–2 are filled and rows 3–6 are cleared and hidden. With a null record,
            // every row is hidden.
            if (list?.size ?: 0 < i+1) {
                data.title?.text = ""
                data.value?.text = ""
                data.container?.visibility = View.GONE
            } else {
                // The fallback is not reached in practice, because this branch runs only when the
                // list has an element at index i.
                val field = list?.get(i) ?: DetailsField()
                data.title?.text = field.title
                data.value?.text = field.value
                // A field that is present but has an empty value still hides its row.
                data.container?.visibility = if (field.value.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }

        // This runs after applyProgress and overrides it. While progress is shown, the mark button
        // ends up GONE rather than INVISIBLE.
        markButton?.visibility = if (sm.getShowMarkIsGivenBtn() && !sm.progress) View.VISIBLE else View.GONE
        markUndoButton?.visibility = if (sm.getShowUndoGivenBtn() && !sm.progress) View.VISIBLE else View.GONE
    }

    override fun onCreateStateModel(): MedicalRecordDetailsStateModel = MedicalRecordDetailsStateModel()

    fun onEditClicked() {
        presenter?.onEditClicked()
    }
    fun onRemoveClicked() {
        // Any earlier dialog is cancelled first, so only one confirmation is open at a time. The
        // presenter is only called from the confirm callback.
        alertDialogHelper.cancelDialog(dialog)
        dialog = alertDialogHelper.showApproveRemoveASITDialog(con){
            presenter?.onRemoveClicked()
        }
    }

    /**
     * Either view may be null, and every write to them goes through safe calls.
     */
    class ViewData(
        val container: View?,
        val title: TextView?,
        val value: TextView?
    )
}
