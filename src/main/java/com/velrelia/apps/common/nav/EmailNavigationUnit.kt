/*
 * Opens a chooser of apps that handle mailto links, with the given address filled in as recipient.
 */
package com.velrelia.apps.common.nav

import android.content.Intent
import android.net.Uri
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class EmailNavigationUnit(private val email: String) : ComplexNavigationUnit<Any, Any>() {
    override fun navigate(navigation: Navigation?) {
        // Nothing happens when navigation or its activity is null. The address goes into the URI
        // unencoded, and the chooser title is empty.
        navigation
            ?.activity
            ?.let { act ->
                act.startActivity(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_SENDTO,
                            Uri.parse("mailto:$email")
                        ),
                        ""
                    )
                )
            }
    }
}
