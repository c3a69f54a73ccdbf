/*
 * Opens the forgot-password screen by starting ForgotPasswordActivity from the navigation's
 * activity, with no extras.
 */
package com.zenbebex.android.view.forgot_pass

import android.content.Intent

import etr.android.reamp.navigation.Navigation
import etr.android.reamp.navigation.NavigationUnit

class ForgotPasswordNavigationUnit : NavigationUnit<Any>() {
    override fun navigate(navigation: Navigation) {
        with(navigation.activity) {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }
    }
}
