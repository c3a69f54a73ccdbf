package com.zenbebex.android.view.login

import android.app.Activity
import android.content.Intent

import etr.android.reamp.navigation.Navigation
import etr.android.reamp.navigation.NavigationUnit

class LoginNavigationUnit : NavigationUnit<Any>() {
    override fun navigate(navigation: Navigation) {
        val activity = navigation.activity
        activity.startActivity(createIntent(activity))
    }

    // CLEAR_TASK together with NEW_TASK drops the back stack, so login becomes the task's root.
    private fun createIntent(ac: Activity) = Intent(ac, LoginActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
}
