/*
 * String keys naming the category groups that CategoryStorage.getName turns into localized labels.
 */
package com.zenbebex.android.data.treatment

object CategoryGroup {

    const val GROUP_ALLERGY_THERAPY = "GROUP_ALLERGY_THERAPY"
    const val GROUP_DISEASE_HISTORY = "GROUP_DISEASE_HISTORY"
    const val GROUP_PARASITE_CONTROL = "GROUP_PARASITE_CONTROL"
}
