/*
 * Converts stored category entities to view models and translates a caller's group key into the
 * stored group value; unrecognised keys become an empty string.
 */
package com.zenbebex.android.domain

import com.zenbebex.android.data.treatment.CategoryEntity
import com.zenbebex.android.view.treatments.category.model.Category

class CategoryMapper {
    fun category(entity: CategoryEntity): Category {
        return Category(entity.id, entity.name)
    }

    fun mapGroup(categoryGroup: String): String {
        return when(categoryGroup) {
            "DISEASE" -> "GROUP_DISEASE_HISTORY"
            "ALLERGY" -> "GROUP_ALLERGY_THERAPY"
            "PARASITE" -> "GROUP_PARASITE_CONTROL"
            else -> ""
        }
    }
}
