/*
 * Hosts NotificationsFragment below a toolbar titled with the notification title string. onCreate
 * reuses a fragment already registered under NotificationsFragment.TAG, as happens when the system
 * restores one. It creates and adds a new fragment only when none is attached, which keeps the
 * container from getting a second copy.
 */
package com.zenbebex.android.view.notifications

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class NotificationsActivity : EmptyBaseActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)

        findViewById<Toolbar>(R.id.toolbar).attach(this)
        setTitle(R.string.notification_title)

        val tag = NotificationsFragment.TAG
        var fragment = this.supportFragmentManager.findFragmentByTag(tag)

        if (fragment == null) {
            fragment = NotificationsFragment()
        }
        // A fragment that was restored is already added, so the replace only runs when the
        // activity is first created.
        if (!fragment.isAdded) {
            this.supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit()
        }
    }
}
