/*
 * Opens PetAddActivity from the navigation's activity with a plain intent carrying no extras or
 * result handling.
 */
package com.zenbebex.android.view.pet.add

import android.content.Intent

import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class PetAddNavigationUnit : ComplexNavigationUnit<Any, Any>() {
    override fun navigate(navigation: Navigation) {
        val activity = navigation.activity
        activity.startActivity(Intent(activity, PetAddActivity::class.java))
    }
}
