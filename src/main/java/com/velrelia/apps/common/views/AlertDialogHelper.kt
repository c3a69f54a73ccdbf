/*
 * Builds and immediately shows the app's Android dialogs. These are AlertDialogs for errors,
 * messages, confirmations and a camera/gallery/file picker, plus DisplayFullSizeImageDialog
 * fragments for full-size images. Every show method returns the shown dialog so the caller can
 * keep it and later pass it to a cancelDialog overload. That overload dismisses it and returns
 * null for the caller to store back. In most button handlers the dialog is dismissed first and
 * then the caller's callback runs. The class holds no state, so calls can come in any order.
 */
package com.velrelia.apps.common.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velrelia.apps.common.dialogs.DialogImageLoader
import com.velrelia.apps.common.dialogs.DisplayFullSizeImageDialog
import com.zenbebex.android.R

@Suppress("UNUSED")
class AlertDialogHelper {


    /**
     * Dismisses only a dialog that is currently showing, and always returns null, so `dialog =
     * helper.cancelDialog(dialog)` both closes the dialog and clears the reference. A null
     * argument does nothing and still returns null.
     */
    fun cancelDialog(dialog: Dialog?): Dialog? {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        return null
    }

    /**
     * Uses isVisible rather than isShowing. A fragment that is added but not visible is left as it
     * is, yet null is still returned.
     */
    fun cancelDialog(dialog: DialogFragment?): DialogFragment? {
        if (dialog != null && dialog.isVisible) {
            dialog.dismiss()
        }
        return null
    }

    /**
     * Builder.show() creates and displays the dialog in one call. The only button dismisses it and
     * runs nothing else.
     */
    fun showErrorDialog(con: Context, @StringRes errorResId: Int): Dialog {
        return AlertDialog.Builder(con)
            .setPositiveButton(R.string.ok) { di, _ -> di?.dismiss() }
            .setMessage(errorResId)
            .show()
    }

    fun showErrorDialog(con: Context, errorStr: String): Dialog {
        return AlertDialog.Builder(con)
            .setPositiveButton(R.string.ok) { di, _ -> di?.dismiss() }
            .setMessage(errorStr)
            .show()
    }

    /**
     * positiveAction runs only when OK is clicked, after the dismiss. Closing the dialog any other
     * way skips it.
     */
    fun showMessageDialog(con: Context, msg: String, positiveAction: () -> Unit): Dialog {
        return AlertDialog.Builder(con)
            .setPositiveButton(R.string.ok) { di, _ -> di?.dismiss(); positiveAction() }
            .setMessage(msg)
            .show()
    }

    fun showMessageWithTitleDialog(
        con: Context,
        title: String,
        msg: String,
        positiveAction: () -> Unit
    ): Dialog {
        return AlertDialog.Builder(con)
            .setPositiveButton(R.string.ok) { di, _ -> di?.dismiss(); positiveAction() }
            .setMessage(msg)
            .setTitle(title)
            .show()
    }

    /**
     * Offers save or discard. If the dialog is closed without a button click, neither action runs.
     */
    fun showSaveChangesDialog(
        con: Context,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ): Dialog {

        return AlertDialog.Builder(con)
            .setPositiveButton(R.string.dialog_save_changes_save) { di, _ ->
                di?.dismiss(); positiveAction()
            }
            .setNegativeButton(R.string.dialog_save_changes_discard) { di, _ ->
                di?.dismiss(); negativeAction()
            }
            .setMessage(R.string.dialog_save_changes_msg)
            .show()

    }

    /**
     * An empty errorStr is replaced by the generic common_error text, so the message is never
     * blank. The neutral button opens the logs path.
     */
    fun showErrorDialog(con: Context, title: String, errorStr: String, clickLogs: () -> Unit): Dialog {
        val message = if (errorStr.isEmpty()) con.getString(R.string.common_error) else errorStr
        return AlertDialog.Builder(con)
            .setPositiveButton(R.string.ok) { di, _ -> di?.dismiss() }
            .setNeutralButton(R.string.common_error_logs) { di, i -> showErrorDialogNeutralClick(clickLogs, di, i) }
            .setTitle(title).setMessage(message).show()
    }

    /**
     * Runs the logs callback before dismissing, the reverse of the other buttons. The button index
     * is not used.
     */
    private fun showErrorDialogNeutralClick(clickLogs: () -> Unit, di: DialogInterface?, i: Int) {
        clickLogs()
        di?.dismiss()
    }


    /**
    @param cameraClick
     * code to run when the 'use camera' button is clicked
    @param galleryClick
     * code to run when the 'use gallery' button is clicked
     */
    fun showImagePickerDialog(
        context: Context, galleryClick: (() -> Unit),
        cameraClick: (() -> Unit)
    ): AlertDialog {
        // Inflates the same layout as showFilePickerDialog, then hides the file option further
        // down so only camera and gallery remain.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_file_picker, null)
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(true)
            .show()

        // Listeners are attached after show() because each click handler needs the created dialog
        // in order to dismiss it. The callback runs before the dismiss.
        view.findViewById<View>(R.id.dialog_doc_chooser_camera).setOnClickListener {
            cameraClick()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.dialog_doc_chooser_gallery).setOnClickListener {
            galleryClick()
            dialog.dismiss()
        }
        // GONE removes the file option from the layout entirely, so it takes no space.
        val fileChooser = view.findViewById<View>(R.id.dialog_doc_chooser_file)
        fileChooser.visibility = View.GONE

        return dialog
    }


    /**
    @param fileClick
     * code to run when the 'use file' button is clicked
    @param cameraClick
     * code to run when the 'use camera' button is clicked
    @param galleryClick
     * code to run when the 'use gallery' button is clicked
     */
    fun showFilePickerDialog(
        context: Context,
        fileClick: (() -> Unit),
        galleryClick: (() -> Unit),
        cameraClick: (() -> Unit)
    ): AlertDialog {
        // Same setup as showImagePickerDialog, except that all three options stay visible.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_file_picker, null)
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(true)
            .show()

        view.findViewById<View>(R.id.dialog_doc_chooser_camera).setOnClickListener {
            cameraClick()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.dialog_doc_chooser_gallery).setOnClickListener {
            galleryClick()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.dialog_doc_chooser_file).setOnClickListener {
            fileClick()
            dialog.dismiss()
        }

        return dialog
    }


    /**
     * Only the message is specific to this helper. The title and the yes/no buttons come from
     * showApproveRemoveDialog.
     */
    fun showApproveRemovePetDialog(con: Context, positiveAction: () -> Unit): Dialog {
        return showApproveRemoveDialog(con, R.string.dialog_remove_changes_msg, positiveAction)
    }


    /**
     * Has its own title, message and yes label, but reuses the shared no label. The no button only
     * dismisses.
     */
    fun showApproveRemoveASITDialog(con: Context, positiveAction: () -> Unit): Dialog {
        return AlertDialog.Builder(con)
            .setPositiveButton(R.string.dialog_remove_asit_changes_yes) { di, _ ->
                di?.dismiss(); positiveAction()
            }
            .setNegativeButton(
                R.string.dialog_remove_changes_no
            ) { di, _ -> di?.dismiss() }
            .setMessage(R.string.dialog_remove_asit_changes_msg)
            .setTitle(R.string.dialog_remove_asit_changes_title)
            .show()
    }

    /**
     * setTitle(null) leaves the dialog without a title, so only the message and the two buttons
     * appear.
     */
    fun showApproveRemoveAccountDialog(con: Context, positiveAction: () -> Unit): Dialog {
        return AlertDialog.Builder(con)
            .setPositiveButton(R.string.settings_item_remove_profile_text_alert_yes) { di, _ ->
                di?.dismiss(); positiveAction()
            }
            .setNegativeButton(R.string.settings_item_remove_profile_text_alert_no) { di, _ ->
                di?.dismiss()
            }
            .setMessage(R.string.settings_item_remove_profile_text_alert)
            .setTitle(null)
            .show()
    }

    /**
     * Shared removal confirmation used by the pet and medical-record helpers. The caller supplies
     * only the message. positiveAction runs only on yes; no just dismisses.
     */
    fun showApproveRemoveDialog(
        con: Context, @StringRes msgResId: Int,
        positiveAction: () -> Unit
    ): Dialog {
        return AlertDialog.Builder(con)
            .setPositiveButton(R.string.dialog_remove_changes_yes) { di, _ ->
                di?.dismiss(); positiveAction()
            }
            .setNegativeButton(
                R.string.dialog_remove_changes_no
            ) { di, _ -> di?.dismiss() }
            .setMessage(msgResId)
            .setTitle(R.string.dialog_remove_changes_title)
            .show()
    }

    fun showApproveRemoveMedicalRecordDialog(con: Context, positiveAction: () -> Unit): Dialog {
        return showApproveRemoveDialog(
            con,
            R.string.dialog_remove_changes_msg_mre,
            positiveAction
        )
    }


    /**
     * The delete option is enabled exactly when a listener is given. Only the URL and image loader
     * are passed, and the URI and resource slots stay null. showNow commits synchronously, so the
     * fragment is already added when it is returned.
     */
    fun showFullSizeUrlDialog(
        photoUrl: String?,
        listener: DisplayFullSizeImageDialog.DeleteListener?,
        childFragmentManager: FragmentManager,
        imageLoader: DialogImageLoader?
    ): DialogFragment {
        val dialog = DisplayFullSizeImageDialog(
            listener, listener != null, null,
            photoUrl, null, imageLoader
        )
        dialog.showNow(childFragmentManager, DisplayFullSizeImageDialog.TAG)
        return dialog
    }

    /**
     * Shows a bundled resource image with delete disabled and no listener or loader. It uses the
     * same TAG as the other two image methods.
     */
    fun showFullSizeResDialog(
        imageResId: Int,
        childFragmentManager: FragmentManager
    ): DialogFragment {
        val dialog =
            DisplayFullSizeImageDialog(null, false, null, null, imageResId, null)
        dialog.showNow(childFragmentManager, DisplayFullSizeImageDialog.TAG)
        return dialog
    }


    /**
     * Same as showFullSizeUrlDialog but for a local URI, with no image loader passed.
     */
    fun showFullSizePhotoDialog(
        photoUri: Uri?,
        listener: DisplayFullSizeImageDialog.DeleteListener?,
        childFragmentManager: FragmentManager
    ): DialogFragment {
        val dialog = DisplayFullSizeImageDialog(
            listener, listener != null,
            photoUri, null, null, null
        )
        dialog.showNow(childFragmentManager, DisplayFullSizeImageDialog.TAG)
        return dialog
    }
}
