/*
 * Launches the splash screen, either through the navigation framework or directly from any Context
 * via open or createIntent.
 */
package com.zenbebex.android.view.splash

import android.content.Context
import android.content.Intent

import etr.android.reamp.navigation.Navigation
import etr.android.reamp.navigation.NavigationUnit

class SplashNavigationUnit : NavigationUnit<Any>() {
    override fun navigate(navigation: Navigation) {
        open(navigation.activity)
    }

    fun open(context: Context) {
        context.startActivity(createIntent(context))
    }

    fun createIntent(context: Context): Intent {
        // CLEAR_TASK together with NEW_TASK discards the existing back stack, so the splash
        // activity starts as the only activity of the task.
        return Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    }

}
