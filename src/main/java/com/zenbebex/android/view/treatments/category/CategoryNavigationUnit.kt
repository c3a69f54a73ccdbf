/*
 * Carries a category and pet id into CategoryListActivity as intent extras and reads them back as
 * NavData there. Builders are chained before navigating, e.g.
 * CategoryNavigationUnit().disease().addPetId(id).
 */
package com.zenbebex.android.view.treatments.category

import android.content.Intent
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class CategoryNavigationUnit : ComplexNavigationUnit<CategoryNavigationUnit.NavData, String>() {
  /**
   * Stays empty unless allergy, parasite or disease is called; the last call wins.
   */
  private var category: String = ""
  private var petId: String = ""

  fun addPetId(petId: String): CategoryNavigationUnit {
    this.petId = petId
    return this
  }

  fun allergy(): CategoryNavigationUnit {
    category = "ALLERGY"
    return this
  }

  fun parasite(): CategoryNavigationUnit {
    category = "PARASITE"
    return this
  }

  fun disease(): CategoryNavigationUnit {
    category = "DISEASE"
    return this
  }

  override fun navigate(navigation: Navigation?) {
    // With no navigation or activity, nothing is started.
    navigation?.activity?.also { context ->
      context.startActivity(Intent(context, CategoryListActivity::class.java)
        .putExtra(KEY_FIELD_1, category)
        .putExtra(KEY_FIELD_2, petId))
    }
  }

  override fun getNavigationData(navigation: Navigation?): NavData {
    val intent = navigation?.activity?.intent
    // Missing extras fall back to empty strings, so NavData fields are never null.
    val petId = intent?.getStringExtra(KEY_FIELD_2) ?: ""
    val category = intent?.getStringExtra(KEY_FIELD_1) ?: ""
    return NavData(petId, category)
  }

  data class NavData(val petId: String, val category: String)

  companion object {

    private const val KEY_FIELD_1 = "KEY_FIELD_1"
    private const val KEY_FIELD_2 = "KEY_FIELD_2"
  }
}
