/*
 * Shows a single VetClinicFragment beneath a toolbar layout, with the vet clinic title set. The
 * fragment is looked up by its tag first, so after the activity is recreated the restored instance
 * is reused instead of a duplicate being added.
 */
package com.zenbebex.android.view.vet_clinic

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class VetClinicActivity : EmptyBaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_base_toolbar)
		findViewById<Toolbar>(R.id.toolbar).attach(this)
		setTitle(R.string.vet_clinic_title)

		// Reuse the fragment if it already exists, otherwise create it
		val tag = VetClinicFragment.TAG
		val fragment: Fragment = supportFragmentManager.findFragmentByTag(tag)
			?: VetClinicFragment()
		// A restored fragment is already added, so the transaction runs only on first creation.
		if (!fragment.isAdded) {
			// Add the fragment to the container
			supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag)
				.commit()
		}
	}
}
