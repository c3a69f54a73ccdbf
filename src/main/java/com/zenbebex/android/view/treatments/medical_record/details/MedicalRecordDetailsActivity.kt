/*
 * Hosts one MedicalRecordDetailsFragment under a toolbar and forwards the edit and remove menu
 * actions to it, finding it by its TAG. Both menu items start hidden; showEditBtn and
 * showRemoveBtn set a flag and invalidate the menu, so onCreateOptionsMenu runs again and applies
 * the flags.
 */
package com.zenbebex.android.view.treatments.medical_record.details

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class MedicalRecordDetailsActivity: EmptyBaseActivity() {

    /**
     * These flags only ever go from false to true and are read only in onCreateOptionsMenu.
     */
    private var editEnable = false
    private var removeEnable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.attach(this)
        title = getString(R.string.mr_det_title)

        // Reusing a fragment already registered under this tag keeps a recreated activity from
        // adding a second copy.
        val tag = MedicalRecordDetailsFragment.TAG
        var fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(tag)
        fragment = fragment ?: (MedicalRecordDetailsFragment())

        // A reused fragment is already added, so the replace transaction runs only when the
        // fragment is new.
        if (!fragment.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_medical_record_details, menu)
        // The menu may be null, hence the safe calls.
        menu?.findItem(R.id.action_edit)?.setVisible(editEnable)
        menu?.findItem(R.id.action_remove)?.setVisible(removeEnable)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.action_edit -> {
                onEditClicked()
                true
            }
            item.itemId == R.id.action_remove -> {
                onRemoveClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Forwarding happens only if the tagged fragment exists and has this type; otherwise the click
     * does nothing.
     */
    private fun onEditClicked() {
        val fragment = supportFragmentManager.findFragmentByTag(MedicalRecordDetailsFragment.TAG)
        if (fragment is MedicalRecordDetailsFragment) {
            fragment.onEditClicked()
        }
    }

    private fun onRemoveClicked() {
        val fragment = supportFragmentManager.findFragmentByTag(MedicalRecordDetailsFragment.TAG)
        if (fragment is MedicalRecordDetailsFragment) {
            fragment.onRemoveClicked()
        }
    }

    /**
     * The guard skips rebuilding the menu when the button is already visible.
     */
    fun showEditBtn() {
        if (!editEnable) {
            editEnable = true
            invalidateOptionsMenu()
        }
    }

    fun showRemoveBtn() {
        if (!removeEnable) {
            removeEnable = true
            invalidateOptionsMenu()
        }
    }
}
