/*
 * Opens a web address in whatever app handles a view intent, reached through the navigation
 * framework's navigate call. Callers set the address with url and may call newTask, both returning
 * the same unit for chaining, before navigation runs. If starting the activity throws, the address
 * is copied to the clipboard and an error dialog is shown instead.
 */
package com.zenbebex.android.view.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.velrelia.apps.common.views.AlertDialogHelper

import etr.android.reamp.navigation.Navigation
import etr.android.reamp.navigation.NavigationUnit

import com.zenbebex.android.R

class WebUrlNavigationUnit: NavigationUnit<Any>() {

    private var url: String? = null
    /**
     * Null leaves the intent flags untouched; when set, it replaces all flags on the intent rather
     * than adding to them.
     */
    private var newTaskFlag: Int? = null

    fun url(url: String): WebUrlNavigationUnit {
        this.url = url
        return this
    }

    fun newTask(): WebUrlNavigationUnit {
        newTaskFlag = Intent.FLAG_ACTIVITY_NEW_TASK
        return this
    }

    override fun navigate(navigation: Navigation?) {
        // Without an activity there is nothing to start the intent from, so navigation silently
        // does nothing.
        val activity = navigation?.activity  ?: return
        // Any exception while building or starting the intent is caught here, including the
        // ActivityNotFoundException that startActivity throws when no app handles the intent.
        runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)).apply {
                newTaskFlag?.let {
                    flags = it
                }
            })
        }
            .onFailure {
                showErrorAlert(activity)
            }
    }

    private fun showErrorAlert(context: Context) {
        // The copy happens before the dialog so the user can still paste the address elsewhere.
        copyToClipboard(context)
        AlertDialogHelper()
            .showErrorDialog(context, R.string.error_no_browser_installed)
            .show()
    }

    private fun copyToClipboard(context: Context) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.run {
            // COPY_URL is only the clip's label; the clip's text is the unit's url.
            val clip = ClipData.newPlainText(COPY_URL, this@WebUrlNavigationUnit.url)
            setPrimaryClip(clip)
        }
    }

    companion object {
        private const val COPY_URL = "COPY_URL"
    }
}
