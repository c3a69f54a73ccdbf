/*
 * Hosts PetDetailsFragment below a toolbar and forwards the details menu action to it. onCreate
 * reuses a fragment already registered under PetDetailsFragment.TAG, as happens after recreation,
 * and builds a new one only when none exists. The menu handler later finds the fragment by that
 * same tag.
 */
package com.zenbebex.android.view.pet.details

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class PetDetailsActivity : EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.attach(this)
        setTitle(R.string.pet_det_title)

        val tag = PetDetailsFragment.TAG
        val f = supportFragmentManager.findFragmentByTag(tag) ?: PetDetailsFragment()

        // Skipping the transaction when the fragment is already added keeps a restored fragment
        // from being replaced by itself.
        if (!f.isAdded) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, f, tag)
                    .commit()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_pet_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.action_details) {
            onEditClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onEditClicked() {
        val f = supportFragmentManager.findFragmentByTag(PetDetailsFragment.TAG)
        // The type check also handles the case where no fragment carries the tag, because
        // findFragmentByTag then returns null.
        if(f is PetDetailsFragment) {
            f.onEditClicked()
        }
    }
}
