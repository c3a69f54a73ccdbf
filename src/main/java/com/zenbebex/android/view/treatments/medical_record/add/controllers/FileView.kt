/*
 * Widget references of one file row, filled by FileController.addField; each stays null until
 * then, and the controller's safe calls skip null widgets.
 */
package com.zenbebex.android.view.treatments.medical_record.add.controllers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue

class FileView : RecordViewState {


    var value: FileValue? = null

    var clearView: View? = null

    var fileNameTextView: TextView? = null

    var fileSizeTextView: TextView? = null

    var fileIcon: ImageView? = null

}
