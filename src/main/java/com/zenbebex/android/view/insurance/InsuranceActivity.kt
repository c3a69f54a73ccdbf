/*
 * Hosts InsuranceFragment under a toolbar titled with the insurance title, and adds the fragment
 * to the container only when it isn't already attached.
 */
package com.zenbebex.android.view.insurance

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class InsuranceActivity : EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_toolbar)
        findViewById<Toolbar>(R.id.toolbar).attach(this)
        setTitle(R.string.insurance_title)

        val fragment_tag = InsuranceFragment.TAG
        (supportFragmentManager.findFragmentByTag(fragment_tag) ?: InsuranceFragment()).also {
            // After recreation the fragment manager restores the tagged fragment, so it is found
            // already added and is not replaced a second time.
            if (!it.isAdded)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, it, fragment_tag)
                    .commit()
        }
    }
}
