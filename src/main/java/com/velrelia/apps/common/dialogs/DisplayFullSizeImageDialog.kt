/*
 * Shows one image full screen in a dialog with no title bar and a transparent background, with a
 * close button and an optional delete button. The image source is picked in onCreateView from the
 * constructor arguments. A non-empty URL wins, then a Uri, then a drawable resource id. URL and
 * Uri go through the image loader, while the resource is set on the view directly. onCreateDialog
 * removes the title before any content is added, and onStart stretches the existing window to fill
 * the screen.
 */
package com.velrelia.apps.common.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import com.zenbebex.android.R

class DisplayFullSizeImageDialog(
    private val deleteListener: DeleteListener? = null, private val deleteEnabled: Boolean = false,
    private val uri: Uri? = null, private val url: String? = null, @DrawableRes private val resId: Int? = null,
    private val imageLoader: DialogImageLoader? = DefaultImageLoader()
) : DialogFragment() {

    companion object {
        val TAG: String = DisplayFullSizeImageDialog::class.java.name
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE) //F.e. Remove the title bar
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The window exists only after the dialog is created, so sizing happens here.
            // MATCH_PARENT in both directions makes the dialog cover the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //change dialog background
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_full_size_image, container, false)
        val imageView = view.findViewById<ImageView>(R.id.full_size_image)

        // Example: url = "" with a uri set falls through to the Uri branch. If imageLoader is
        // null, neither a URL nor a Uri is shown, and the resource id is not tried either.
        if (url?.isNotEmpty() == true) {
            imageLoader?.load(url, imageView)
        } else if (uri != null) {
            imageLoader?.load(uri, imageView)
        } else if (resId != null) {
            imageView.setImageResource(resId)
        }

        val closeButton = view.findViewById<View>(R.id.full_size_image_close)
        closeButton.setOnClickListener {
            dismiss()
        }

        val deleteButton = view.findViewById<View>(R.id.full_size_image_delete)
        // The button stays hidden unless deleteEnabled is true, even when a listener is passed.
        deleteButton.visibility = if (deleteEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        deleteButton.setOnClickListener {
            // The dialog dismisses before notifying the listener. With no listener, the tap only
            // closes the dialog.
            dismiss()
            deleteListener?.onDeleteImageClicked()
        }

        return view
    }

    interface DeleteListener {
        fun onDeleteImageClicked()
    }
}
