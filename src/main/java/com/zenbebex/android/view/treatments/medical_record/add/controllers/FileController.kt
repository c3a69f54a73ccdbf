/*
 * Builds and refreshes a file attachment row. addField inflates the row, stores its widgets in a
 * FileView, renders it and wires two clicks. The clear button empties the FileValue and
 * re-renders, while a click on the row calls the caller's listener, because picking a file happens
 * outside this controller. applyView switches between showing the chosen file's name and size and
 * an upload prompt.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordField

class FileController {

    /**
     * Renders the file held by fl.value and then swaps in the cloud icon; the order matters
     * because applyView always sets the document icon first.
     */
    fun applyViewEditMode(
        viewState: FileView, fl: RecordField
    ) {
        val fileValue = fl.value as FileValue
        applyView(viewState, fileValue)
        viewState.fileIcon?.setImageResource(R.drawable.ic_cloud_icon_24)
    }

    fun applyView(viewState: FileView, value: FileValue) {
        viewState.apply {
            fileIcon?.setImageResource(R.drawable.ic_pet_cell_2_document_24)

            val tv = fileNameTextView
            val context = tv?.context

            with(viewState) {
                if (hasSelectedFiles(value)) {
                    clearView?.visibility = View.VISIBLE
                    // The size line is hidden when displaySize is empty, so a file with no known
                    // size shows only its name.
                    fileSizeTextView?.visibility =
                        if (value.displaySize.isNotEmpty()) View.VISIBLE
                        else View.GONE

                    tv?.text = value.displayName
                    fileSizeTextView?.text = value.displaySize
                } else {
                    tv?.text = context?.getString(R.string.mrt_add_file_upload)
                    fileSizeTextView?.visibility = View.GONE
                    clearView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A file counts as chosen when either a local or a server file is present.
     */
    private fun hasSelectedFiles(value: FileValue) = value.localFile != null
            || value.serverFile != null


    fun addField(value: FileValue, root: ViewGroup, clickListener: () -> Unit): FileView {
        val container =
            LayoutInflater.from(root.context).inflate(R.layout.item_mr_file, root, false)
                .also { root.addView(it) }

        val res = FileView().apply {
            fileIcon = container.findViewById(R.id.mr_file_icon)
            fileNameTextView = container.findViewById(R.id.mr_file_name)
            fileSizeTextView = container.findViewById(R.id.mr_file_size)
            clearView = container.findViewById(R.id.mr_file_clear)
        }

        applyView(res, value)

        res.clearView?.setOnClickListener {
            value.clearFile()
            applyView(res, value)
        }
        container.findViewById<View>(R.id.mr_file_container).setOnClickListener {
            clickListener()
        }

        return res
    }
}
