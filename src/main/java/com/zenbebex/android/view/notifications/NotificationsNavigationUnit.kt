/*
 * Opens NotificationsActivity with an explicit intent started from the activity that navigation
 * holds. No extras are passed and no result is requested.
 */
package com.zenbebex.android.view.notifications

import android.app.Activity
import android.content.Intent
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class NotificationsNavigationUnit : ComplexNavigationUnit<Any, Any?>() {
    override fun navigate(navigation: Navigation) {
        val activity: Activity = navigation.getActivity()
        activity.startActivity(Intent(activity, NotificationsActivity::class.java))
    }
}
