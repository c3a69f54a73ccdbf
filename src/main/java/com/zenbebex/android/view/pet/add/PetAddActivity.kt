/*
 * Hosts one PetAddFragment under a toolbar and forwards menu and back actions to it. On creation
 * it reuses any fragment already registered under PetAddFragment.TAG rather than adding a second.
 * The show and hide methods set a flag and invalidate the menu, so onCreateOptionsMenu reapplies
 * the edit and remove visibility. Back presses go to the fragment first.
 */
package com.zenbebex.android.view.pet.add

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class PetAddActivity : EmptyBaseActivity(){
    private var editEnable: Boolean = false
    private var removeEnable: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.attach(this)
        setTitle(R.string.pet_title_add)
        val tag = PetAddFragment.TAG
        var newFragment = findPetAddFragment() ?: PetAddFragment()
        // Only a fragment that is not yet added is put into the container, so a restored one is
        // not replaced by a duplicate.
        if (!newFragment.isAdded) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, newFragment, tag)
                    .commit()
        }

    }

    /**
     * Visibility comes from the flags, which both start false, so a fresh screen shows neither
     * edit nor remove.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_pet_add, menu)
        menu?.findItem(R.id.action_remove)?.isVisible = removeEnable
        menu?.findItem(R.id.action_edit)?.isVisible = editEnable
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_remove) {
            onRemoveClicked()
            return true
        } else if (item.itemId == R.id.action_edit) {
            onEditClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * If no fragment has the tag, or it is another type, the click is ignored.
     */
    private fun onRemoveClicked() {
        val currentFragment = supportFragmentManager.findFragmentByTag(PetAddFragment.TAG)
        if (currentFragment is PetAddFragment) {
            currentFragment.onRemoveClicked()
        }
    }
    private fun onEditClicked() {
        val currentFragment = supportFragmentManager.findFragmentByTag(PetAddFragment.TAG)
        if (currentFragment is PetAddFragment) {
            currentFragment.onEditClicked()
        }
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, which applies the new flag value.
     */
    fun hideEditBtn() {
        editEnable = false
        invalidateOptionsMenu()
    }
    fun showEditBtn() {
        editEnable = true
        invalidateOptionsMenu()
    }
    fun hideRemoveBtn() {
        removeEnable = false
        invalidateOptionsMenu()
    }
    fun showRemoveBtn() {
        removeEnable = true
        invalidateOptionsMenu()
    }

    /**
     * Returns null when the lookup throws or the tagged fragment is not a PetAddFragment.
     */
    private fun findPetAddFragment(): PetAddFragment? {
        var fragment : PetAddFragment?  = null
        try {
            val duplicateFragment = supportFragmentManager.findFragmentByTag(PetAddFragment.TAG)
            fragment = if (duplicateFragment is PetAddFragment) duplicateFragment else null
        } catch (ex: Exception) {
            fragment = null
        }
        return fragment
    }

    override fun onBackPressed() {
        val fragment = findPetAddFragment()
        // A missing fragment or a false result both fall through to the default back handling.
        if (fragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
