/*
 * Starts MainActivity with a string parameter in its intent and reads that string back on the
 * receiving side. MainAPresenter uses the string to pick the start tab. The flags clear the
 * existing task, so MainActivity starts a fresh one.
 */
package com.zenbebex.android.view.main

import android.app.Activity
import android.content.Intent

import etr.android.reamp.navigation.Navigation
import etr.android.reamp.navigation.NavigationUnit

class MainNavigationUnit(private val navParam: String = "") : NavigationUnit<String>() {

    companion object {
        private const val FIELD_1 = "FIELD_1"
    }

    override fun navigate(navigation: Navigation) {
        val activity = navigation.activity
        activity.startActivity(createIntent(activity))
    }

    override fun getNavigationData(navigation: Navigation?): String {
        // A missing activity, intent or extra gives an empty string.
        return navigation?.activity?.intent?.getStringExtra(FIELD_1) ?: ""
    }

    private fun createIntent(ac: Activity) = Intent(ac, MainActivity::class.java)
            .putExtra(FIELD_1, navParam)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
}
