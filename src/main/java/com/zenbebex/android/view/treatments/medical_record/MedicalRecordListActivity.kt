/*
 * Hosts the medical record list screen, attaching the toolbar and showing one list fragment that
 * is found by tag or newly created.
 */
package com.zenbebex.android.view.treatments.medical_record

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class MedicalRecordListActivity : EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        findViewById<Toolbar>(R.id.toolbar).attach(this)

        val tag = MedicalRecordListFragment.TAG
        val f = supportFragmentManager.findFragmentByTag(tag)
                ?: MedicalRecordListFragment()

        // A restored fragment is already added, so skipping replace avoids putting a second copy
        // in the container.
        if (!f.isAdded) {
            supportFragmentManager.beginTransaction().replace(R.id.container, f, tag).commit()
        }
    }

}
