/*
 * Loads the categories of one group lazily on subscription, after mapping the caller's group key
 * to the group value stored with each category.
 */
package com.zenbebex.android.domain

import com.zenbebex.android.data.treatment.CategoryStorage
import com.zenbebex.android.view.treatments.CategoryData
import io.reactivex.Single

class CategoriesCommand(
    private val categoryStorage: CategoryStorage
) {

    private val mapper = CategoryMapper()

    fun getCategories(categoryGroup: String): Single<CategoryData> {
        return Single.fromCallable {
            // An unrecognised key maps to an empty string, so only categories whose stored group
            // is also empty match.
            val group = mapper.mapGroup(categoryGroup)
            val categories = categoryStorage.getCategories().filter { it.group == group }
                .map { mapper.category(it) }
            val name = categoryStorage.getName(group)
            CategoryData(name, categories)
        }
    }
}
