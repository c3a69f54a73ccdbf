/*
 * Opens a chat with the given phone number, through an smsto URI, in the app whose package is set
 * on the intent.
 */
package com.velrelia.apps.common.nav

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class WhatsAppNavigationUnit(private val phone: String) : ComplexNavigationUnit<Any, Any>() {
    override fun navigate(navigation: Navigation?) {
        navigation
            ?.activity
            ?.let { act ->
                try {
                    val intent  = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
                    // With the package pinned, startActivity throws when that app is missing. The
                    // catch then shows a short toast instead.
                    intent.setPackage("com.whatsapp")
                    act.startActivity(intent)
                }catch (e:Exception){
                    e.printStackTrace()
                    Toast.makeText(act,"WhatsApp is not Installed",Toast.LENGTH_SHORT).show()
                }
            }
    }
}
