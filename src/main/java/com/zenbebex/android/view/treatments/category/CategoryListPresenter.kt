/*
 * Loads the categories for the category and pet passed in the launch intent and keeps them in the
 * state model. Tapping a category opens the medical record list for that category id and the same
 * pet.
 */
package com.zenbebex.android.view.treatments.category

import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.CategoriesCommand
import com.zenbebex.android.view.treatments.category.model.Category
import com.zenbebex.android.view.treatments.medical_record.MedicalRecordListNavigationUnit

class CategoryListPresenter(private val categoriesCommand: CategoriesCommand) : BasePresenter<CategoryListStateModel>() {


  override fun onPresenterCreated() {
    super.onPresenterCreated()
    val navData: CategoryNavigationUnit.NavData = navigation.getData(CategoryNavigationUnit())
    stateModel.category = navData.category
    stateModel.petId = navData.petId
    // Progress is published before the request starts. The success and error callbacks both clear
    // it, so either outcome ends the spinner.
    showProgress()
    categoriesCommand.getCategories(stateModel.category).subscribeOn(presenterScheduler).subscribe({
      stateModel.title = it.name
      // Refilled in place because the state model holds the list as a val.
      stateModel.categories.clear()
      stateModel.categories.addAll(it.list)
      hideProgress()
    }, {
      showError(it)
      hideProgress()
    }).apply {
      clearByDestroy(this)
    }
  }

  private fun showProgress() {
    stateModel.progress = true
    sendStateModel()
  }

  private fun hideProgress() {
    stateModel.progress = false
    sendStateModel()
  }

  fun onCategoryClick(category: Category) {
    navigation.open(MedicalRecordListNavigationUnit().addType(category.id).addPetId(stateModel.petId))
  }

}
