/*
 * Shows the address screen: it loads the shared toolbar layout, attaches the toolbar, sets the
 * title, then puts one address fragment into the container.
 */
package com.zenbebex.android.view.address

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class AddressActivity : EmptyBaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_base_toolbar)

		//init actionbar
		val toolbar: Toolbar = findViewById(R.id.toolbar)
		toolbar.attach(this)

		setTitle(R.string.address_title)

		//init fragment
		val tag = AddressFragment.TAG
		// After recreation, the fragment found by its tag is reused, and replace is skipped when
		// it is already added, so no second copy is stacked.
		var frag: Fragment? = supportFragmentManager.findFragmentByTag(tag)

		if (frag == null) {
			frag = AddressFragment()
		}

		if (!frag.isAdded) {
			supportFragmentManager.beginTransaction()
				.replace(R.id.container, frag, tag)
				.commit()
		}
	}
}
