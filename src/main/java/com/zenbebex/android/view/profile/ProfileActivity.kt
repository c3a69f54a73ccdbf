/*
 * Hosts the profile fragment under a toolbar, adding it only when it isn't already attached, and
 * gives that fragment the first chance to handle back presses.
 */
package com.zenbebex.android.view.profile

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class ProfileActivity : EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.attach(this)

        setTitle(R.string.profile_title)

        val tag = ProfileFragment.TAG
        val fragment = findProfileFragment()
            ?: ProfileFragment()

        // After recreation the manager may already hold the tagged fragment, so it is reused
        // instead of being added twice.
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit()
        }
    }

    private fun findProfileFragment(): ProfileFragment? =
        try {
            // Any exception from the lookup is swallowed and treated as no fragment.
            supportFragmentManager.findFragmentByTag(ProfileFragment.TAG) as? ProfileFragment
        } catch (e: Exception) {
            null
        }

    override fun onBackPressed() {
        val fragment = findProfileFragment()
        // The default back action runs unless the fragment returns true, and also when no fragment
        // is found.
        if (fragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
