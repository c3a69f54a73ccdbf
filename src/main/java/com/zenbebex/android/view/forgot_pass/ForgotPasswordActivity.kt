/*
 * Screen that shows a toolbar with a back button titled for password reset and hosts
 * ForgotPasswordFragment in its container.
 */
package com.zenbebex.android.view.forgot_pass

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class ForgotPasswordActivity: EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.attach(this)
        setTitle(R.string.reset_title)
        val tag = ForgotPasswordFragment.TAG
        // After recreation the fragment manager restores the fragment under this tag, so reusing
        // it and checking isAdded keeps a second copy from being added.
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) fragment = ForgotPasswordFragment()
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commit()
        }
    }
}
