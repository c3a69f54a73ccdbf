/*
 * Hosts IdentityFragment inside a toolbar layout titled with the identity string.
 */
package com.zenbebex.android.view.identity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class IdentityActivity : EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.attach(this)
        setTitle(R.string.identity_title)

        var fragment: Fragment?
        val tag = IdentityFragment.TAG
        // The fragment is looked up by tag first, so that after recreation the instance restored
        // by the fragment manager is reused instead of a second copy being created.
        fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) fragment = IdentityFragment()
        // A restored fragment is already added, so the replace transaction only runs on first
        // creation.
        if (!fragment.isAdded) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, fragment, tag)
                    .commit()
        }
    }
}
