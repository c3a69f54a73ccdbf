/*
 * Renders the category screen from CategoryListStateModel. The presenter pushes state, and
 * onStateChanged applies progress, error, items and title in turn. Row taps flow back through the
 * adapter to the presenter. View references are looked up on each access, so they are null
 * whenever no view exists.
 */
package com.zenbebex.android.view.treatments.category

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrelia.apps.common.reamp.BaseFragment
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.category.model.Category
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.inject

class CategoryListFragment : BaseFragment<CategoryListPresenter, CategoryListStateModel>() {


  private val emptyView: View?
    get() = findViewById(R.id.categories_empty_view)

  private val rvCategories: RecyclerView?
    get() = findViewById(R.id.categories_recycler)

  private val progressView: View?
    get() = findViewById(R.id.progress)

  /**
   * Created with the fragment, so the same adapter survives view recreation and is reattached in
   * initCategoriesRecycler.
   */
  private val adapter = CategoryListAdapter()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_categories, container, false)
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Log.d("@@@@@@", "fr = $this")
    initCategoriesRecycler()
  }


  private fun initCategoriesRecycler() {
    rvCategories?.layoutManager = LinearLayoutManager(con)
    rvCategories?.adapter = adapter
    adapter.actions = object : CategoryListAdapter.AdapterActions {
      override fun onCategoryClick(item: Category) {
        presenter.onCategoryClick(item)
      }

    }
  }


  /**
   * Order matters here. When loading ends, applyProgress makes both the list and the empty view
   * visible, and applyItems then hides one of them. In the reverse order, both would stay visible.
   */
  override fun onStateChanged(sm: CategoryListStateModel) {
    applyProgress(sm)
    applyDefaultServerError(sm)
    applyItems(sm)
    applyTitle(sm)
  }

  private fun applyTitle(sm: CategoryListStateModel) {
    if (activity?.title.toString() != sm.title) {
      activity?.title = sm.title
    }
  }

  private fun applyItems(sm: CategoryListStateModel) {
    // While loading, the adapter keeps its previous rows and visibility stays as applyProgress set
    // it.
    if (sm.progress) {
      return
    }
    adapter.setItems(sm.categories)
    // For example, a finished load with zero categories shows the empty view and leaves the list
    // invisible but still laid out.
    if (sm.categories.isEmpty()) {
      emptyView?.visibility = View.VISIBLE
      rvCategories?.visibility = View.INVISIBLE
    } else {
      emptyView?.visibility = View.INVISIBLE
      rvCategories?.visibility = View.VISIBLE
    }
  }


  private fun applyProgress(sm: CategoryListStateModel) {
    val visibilityInverted = if (sm.progress) View.INVISIBLE else View.VISIBLE
    rvCategories?.visibility = visibilityInverted
    emptyView?.visibility = visibilityInverted

    progressView?.visibility = if (!sm.progress) View.GONE else View.VISIBLE
  }


  override fun onCreateStateModel(): CategoryListStateModel {
    return CategoryListStateModel()
  }


  override fun onCreatePresenter(): ReampPresenter<CategoryListStateModel> {
    // inject is a lazy delegate, so returning the value resolves the presenter from Koin at this
    // point.
    val presenter by inject<CategoryListPresenter>()
    return presenter
  }

  companion object {

    val TAG = CategoryListFragment::class.java.name + ".TAG"
  }

}
