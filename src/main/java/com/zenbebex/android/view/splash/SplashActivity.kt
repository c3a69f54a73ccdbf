/*
 * Hosts SplashFragment in the base container layout; that is all the splash activity does.
 */
package com.zenbebex.android.view.splash

import android.os.Bundle

import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R

class SplashActivity : EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        val tag = SplashFragment.TAG
        // Reuses a fragment already registered under the tag, as after recreation, and commits a
        // replace only when it is not yet added, so no second instance is created.
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: SplashFragment()
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit()
        }
    }

}
