/*
 * Screen state shared by presenter and fragment; the strings stay empty until the presenter copies
 * navigation data in.
 */
package com.zenbebex.android.view.treatments.category

import com.velrelia.apps.common.reamp.BaseStateModel
import com.zenbebex.android.view.treatments.category.model.Category

class CategoryListStateModel : BaseStateModel() {
  var progress = false
  var category: String = ""
  var petId: String = ""
  var title = ""
  val categories: MutableList<Category> = mutableListOf()
}
