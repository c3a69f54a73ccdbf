/*
 * Backs the category RecyclerView with its own copy of the items and forwards row taps to whatever
 * AdapterActions listener is set.
 */
package com.zenbebex.android.view.treatments.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.category.model.Category

class CategoryListAdapter : RecyclerView.Adapter<CategoryVH>() {


  /**
   * Read at bind time, so it can be set after the adapter is attached; while null, taps do
   * nothing.
   */
  var actions: AdapterActions? = null
  private val items = mutableListOf<Category>()

  fun setItems(items: List<Category>) {
    // Copying into a private list keeps rows stable even when the caller later clears or refills
    // its own list.
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryVH {
    return LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false).run {
      return@run CategoryVH(this)
    }
  }


  override fun onBindViewHolder(holder: CategoryVH, position: Int) {
    holder.bind(items[position], actions)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  interface AdapterActions {
    fun onCategoryClick(item: Category)
  }
}
