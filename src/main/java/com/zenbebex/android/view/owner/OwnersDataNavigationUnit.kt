/*
 * Opens the owner-data screen as the root of a new task, using the navigation's current activity
 * to build the intent.
 */
package com.zenbebex.android.view.owner

import android.app.Activity
import android.content.Intent
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class OwnersDataNavigationUnit : ComplexNavigationUnit<Any, Any>() {

    override fun navigate(navigation: Navigation) {
        val activity = navigation.activity
        activity.startActivity(createIntent(activity))
    }

    private fun createIntent(ac: Activity): Intent {
        // CLEAR_TASK with NEW_TASK removes the existing activities, so Back cannot return to
        // screens opened before this one.
        return Intent(ac, OwnersDataActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
