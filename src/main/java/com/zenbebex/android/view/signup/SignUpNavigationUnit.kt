/*
 * Opens the sign-up screen: when the navigation framework invokes this unit, it starts
 * SignUpActivity from the navigation's current activity.
 */
package com.zenbebex.android.view.signup

import android.content.Intent

import etr.android.reamp.navigation.Navigation
import etr.android.reamp.navigation.NavigationUnit

class SignUpNavigationUnit : NavigationUnit<Any>() {
    override fun navigate(navigation: Navigation) {
        with(navigation.activity) {
            startActivity(
                Intent(this, SignUpActivity::class.java)
            )
        }
    }
}
