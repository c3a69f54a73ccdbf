/*
 * Hosts the medical record add/edit fragment under a toolbar and forwards the toolbar's remove
 * action to it. The remove item stays hidden until the fragment calls showRemoveBtn, which sets a
 * flag and rebuilds the menu so onCreateOptionsMenu reads the new value.
 */
package com.zenbebex.android.view.treatments.medical_record.add

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class MedicalRecordAddActivity : EmptyBaseActivity() {

    /**
     * Read on every menu build; once set to true it is never reset here.
     */
    private var removeEnable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)

        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        toolBar.attach(this)
        supportFragmentManager.run {
            // Looking up by tag first reuses a fragment the manager restored after recreation, so
            // a second copy is not added on top of it.
            var fragment = findFragmentByTag(MedicalRecordAddFragment.TAG)
            if (fragment == null) fragment = MedicalRecordAddFragment()
            if (!fragment.isAdded) {
                beginTransaction().replace(R.id.container, fragment, MedicalRecordAddFragment.TAG).commit()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_mr_add, menu)
        menu?.findItem(R.id.action_remove)?.isVisible = removeEnable
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.action_remove -> {
                onRemoveClicked()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * If no fragment with that tag is found, or it has another type, the click does nothing.
     */
    private fun onRemoveClicked() {
        (supportFragmentManager.findFragmentByTag(MedicalRecordAddFragment.TAG) as? MedicalRecordAddFragment)?.onRemoveClicked()
    }

    fun showRemoveBtn() {
        removeEnable = true
        // Forces onCreateOptionsMenu to run again so the item becomes visible.
        invalidateOptionsMenu()
    }
}
