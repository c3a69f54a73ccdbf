/*
 * Serializable holder pairing a name with a list of categories.
 */
package com.zenbebex.android.view.treatments

import com.zenbebex.android.view.treatments.category.model.Category
import java.io.Serializable

data class CategoryData(val name: String, val list: List<Category>) : Serializable
