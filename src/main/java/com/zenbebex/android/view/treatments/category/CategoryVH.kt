/*
 * Shows one category name and reports taps on its container to the adapter's listener.
 */
package com.zenbebex.android.view.treatments.category

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbebex.android.R
import com.zenbebex.android.view.treatments.category.model.Category

class CategoryVH(view: View) : RecyclerView.ViewHolder(view) {

  /**
   * Each lazy lookup runs once per holder and is reused across rebinds.
   */
  private val itemContainer by lazy { itemView.findViewById<View>(R.id.category_container) }
  private val textView by lazy { itemView.findViewById<TextView>(R.id.category_name) }

  fun bind(item: Category, adapterAction: CategoryListAdapter.AdapterActions?) {
    // Replaced on every bind so a recycled holder reports its current item.
    itemContainer.setOnClickListener { adapterAction?.onCategoryClick(item) }
    textView.text = item.title
  }

}
