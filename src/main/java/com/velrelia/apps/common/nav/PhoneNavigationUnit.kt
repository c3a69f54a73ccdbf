/*
 * Opens the dialer with the given number filled in; ACTION_DIAL leaves placing the call to the
 * user.
 */
package com.velrelia.apps.common.nav

import android.content.Intent
import android.net.Uri
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class PhoneNavigationUnit(private val phone: String) : ComplexNavigationUnit<Any, Any>() {
    override fun navigate(navigation: Navigation?) {
        // Uri.fromParts encodes the number as the tel scheme-specific part. Without an activity,
        // nothing happens.
        navigation
            ?.activity
            ?.let { act ->
                act.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
            }
    }
}
