/*
 * Shows a raised error state as a dialog, at most once per raise, and keeps only one dialog open
 * at a time. The flag is cleared before showing, so later state deliveries do not reopen the
 * dialog. The dialog's action replaces it with a dialog of the logs and copies those logs to the
 * clipboard.
 */
package com.velrelia.apps.common.reamp

import android.app.Dialog
import android.content.Context
import com.velrelia.apps.common.ex.copyToClipboard
import com.velrelia.apps.common.views.AlertDialogHelper

class ErrorController {

    private val alertDialogHelper = AlertDialogHelper()
    private var dialog: Dialog? = null

    fun showError(context: Context, error: ErrorState) {
        if (error.needShow()) {
            error.shown()
            alertDialogHelper.cancelDialog(dialog)
            dialog = alertDialogHelper.showErrorDialog(
                context, error.getTitle(), error.getMessage()
            ) {
                showLogs(context, error)
                context.copyToClipboard(error.getLogs())
            }
        }
    }

    private fun showLogs(context: Context, error: ErrorState) {
        alertDialogHelper.cancelDialog(dialog)
        dialog = alertDialogHelper.showErrorDialog(
            context, error.getLogs()
        )
    }
}
