/*
 * Hosts the sign-up screen: it inflates the shared toolbar layout, attaches the toolbar, sets the
 * title and places one sign-up fragment into the container.
 */
package com.zenbebex.android.view.signup

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class SignUpActivity : EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        findViewById<Toolbar>(R.id.toolbar).attach(this)
        setTitle(R.string.signup_title)
        val tag = SignUpFragment.TAG
        // Reusing the tagged fragment after recreation avoids stacking a second copy over the
        // restored one.
        val f: Fragment = supportFragmentManager.findFragmentByTag(tag) ?: SignUpFragment()
        if (!f.isAdded) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, f, tag).commit()
        }
    }
}
