/*
 * Builds a record's form views inside a container once, then copies each new state's values into
 * them. applyState is the only entry point. The first call that has both a container and a state
 * sorts the fields by order, asks the matching per-type controller to build each view, and stores
 * the returned holder in viewsMap under the field id. Later calls skip building because root is
 * already set, and only look up each field's holder by id to push in fresh values. Clicks on a
 * file field are forwarded to fileClickListener.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.zenbebex.android.view.treatments.medical_record.add.model.CheckBoxValue
import com.zenbebex.android.view.treatments.medical_record.add.model.DateValue
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import com.zenbebex.android.view.treatments.medical_record.add.model.InputValue
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordState
import com.zenbebex.android.view.treatments.medical_record.add.model.SpinnerValue

class MedicalRecordFieldsController(
    fragmentManager: FragmentManager
) {

    /**
     * Read only at click time, inside the lambda given to the file controller, so a listener set
     * after the views are built still receives the clicks.
     */
    var fileClickListener: (() -> Unit)? = null
    /**
     * Set once from the first non-null container and never cleared, so views are never rebuilt,
     * even if a later state holds different fields.
     */
    private var root: ViewGroup? = null
    /**
     * Maps field id to the view holder built for it; if two fields share an id, only the later one
     * in sorted order stays reachable.
     */
    private val viewsMap = mutableMapOf<String, RecordViewState>()

    private val inputFieldController = InputFieldController()
    private val dateFieldController = DateFieldController(fragmentManager)
    private val checkBoxController = CheckBoxController()
    private val spinnerController = SpinnerController()
    private val fileController = FileController()

    fun applyState(
        container: ViewGroup?,
        recordState: RecordState?
    ) {
        // A null state does nothing at all, including building the views.
        recordState ?: return
        initIfNeed(container, recordState)
        setValues(recordState)
    }

    private fun setValues(recordState: RecordState) {
        // A field whose id has no holder gives null here, which matches no branch, so that field
        // is skipped.
        recordState.fields.forEach { fl ->
            when (val view = viewsMap[fl.id]) {
                is InputView -> {
                    inputFieldController.applyInputView(view, fl)
                }
                is DateView -> {
                    dateFieldController.applyView(view, fl)
                }
                is CheckBoxView -> {
                    checkBoxController.applyView(view, fl)
                }
                is SpinnerView -> {
                    spinnerController.applyView(view, fl)
                }
                is FileView -> {
                    fileController.applyViewEditMode(view, fl)
                }
            }
        }
    }

    private fun initIfNeed(container: ViewGroup?,
                           recordState: RecordState
                           ) {
        container ?: return
        // This guard makes building happen once; later states only update values through
        // setValues.
        if (root != null) return
        root = container
        createViews(recordState)
    }

    private fun createViews(recordState: RecordState) {
        // Clears anything already inside the container, so it holds only the views built below.
        root?.removeAllViews()
        // Views are appended in ascending order: fields with order 3, 1, 2 appear on screen as 1,
        // 2, 3.
        recordState.fields
            .sortedBy { fl -> fl.order }
            .forEach { fl ->
                val v = fl.value
                when (v) {
                    is InputValue -> {
                        root?.also { container ->
                            viewsMap[fl.id] = inputFieldController.addInputField(fl, v, container)
                        }
                    }
                    is DateValue -> {
                        root?.also { container ->
                            viewsMap[fl.id] = dateFieldController.addField(fl, v, container)
                        }
                    }
                    is CheckBoxValue -> {
                        root?.also { container ->
                            viewsMap[fl.id] = checkBoxController.addField(fl, v, container)
                        }
                    }
                    is SpinnerValue -> {
                        root?.also { container ->
                            viewsMap[fl.id] = spinnerController.addField(fl, v, container)
                        }
                    }
                    is FileValue -> {
                        root?.also { container ->
                            viewsMap[fl.id] = fileController.addField(v, container) { fileClickListener?.invoke() }
                        }
                    }
                }
            }
    }
}
