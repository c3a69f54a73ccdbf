/*
 * Hosts the login screen as a single LoginFragment inside the base layout.
 */
package com.zenbebex.android.view.login

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R

class LoginActivity : EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val tag = LoginFragment.TAG

        // The tag lookup reuses a fragment the manager has already restored, and the isAdded check
        // avoids committing a second replace for it.
        val fragment: Fragment = supportFragmentManager.findFragmentByTag(tag) ?: LoginFragment()
        if (!fragment.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit()
        }

    }
}
