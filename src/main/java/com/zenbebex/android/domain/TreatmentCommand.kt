/*
 * Has no members; the category storage is a plain constructor parameter and is not kept as a
 * property.
 */
package com.zenbebex.android.domain

import com.zenbebex.android.data.treatment.CategoryStorage

class TreatmentCommand(
    categoryStorage: CategoryStorage
)
