/*
 * Hosts the owners data fragment below a toolbar, with back navigation disabled and a skip action
 * in the menu. On creation it reuses any fragment already registered under the fragment's tag, so
 * a recreated activity does not create a second copy, and it commits a replace only when that
 * fragment is not yet added. A tap on the skip item is passed to the same fragment, which is
 * looked up again by its tag.
 */
package com.zenbebex.android.view.owner

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attachNoBack

class OwnersDataActivity : EmptyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.attachNoBack(this)
        setTitle(R.string.owners_data_title)

        val tag = OwnersDataFragment.TAG
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: OwnersDataFragment()
        // After recreation the fragment manager may already hold the added fragment, and then no
        // transaction is needed.
        if (!fragment.isAdded) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, fragment, tag)
            fragmentTransaction.commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_skip, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_skip -> {
                onSkipClicked()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onSkipClicked() {
        val fragment = supportFragmentManager.findFragmentByTag(OwnersDataFragment.TAG)
        // The type check also skips the call when no fragment is found under the tag.
        if (fragment is OwnersDataFragment) {
            fragment.onSkipClicked()
        }
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() = Unit
}
