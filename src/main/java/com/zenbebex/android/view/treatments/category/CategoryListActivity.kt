/*
 * Hosts the category list screen by setting a toolbar layout and placing one CategoryListFragment
 * in the container, reusing the instance the fragment manager already holds under its tag.
 */
package com.zenbebex.android.view.treatments.category

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.velrelia.apps.common.reamp.EmptyBaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attach

class CategoryListActivity : EmptyBaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_base_toolbar)
    findViewById<Toolbar>(R.id.toolbar).apply {
      attach(this@CategoryListActivity)
    }

    val fragmentTag = CategoryListFragment.TAG
    // Looking up by tag first means a restored fragment is reused instead of being stacked under a
    // second copy.
    var fr: Fragment? = supportFragmentManager.findFragmentByTag(fragmentTag)
    if (fr == null) {
      fr = CategoryListFragment()
    }
    if (!fr.isAdded) {
      supportFragmentManager.beginTransaction().replace(R.id.container, fr, fragmentTag).commit()
    }
  }
}
