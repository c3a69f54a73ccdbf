/*
 * Starts ProfileActivity from the activity held by the given Navigation, using a plain explicit
 * Intent that carries no extras.
 */
package com.zenbebex.android.view.profile

import android.content.Intent
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class ProfileNavigationUnit : ComplexNavigationUnit<Any, Any>() {

    override fun navigate(navigation: Navigation) {
        navigation.activity.startActivity(
            Intent(
                navigation.activity,
                ProfileActivity::class.java
            )
        )
    }
}
