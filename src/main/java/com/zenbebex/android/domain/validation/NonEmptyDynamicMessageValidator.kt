/*
 * Rejects blank input like the plain non-empty validator. It also marks its failure for message
 * building, so the runner formats the resource with the supplied text.
 */
package com.zenbebex.android.domain.validation

import androidx.annotation.StringRes

class NonEmptyDynamicMessageValidator(
    private val value: String?,
    @StringRes private val errorResId: Int = 0,
    private val errorMsg: String? = null
) : Validator {
    override fun isValid(): ValidatorResult {
        val model = value?.trim().orEmpty()
        return when {
            // The final true tells the runner to pass errorMsg as a format argument. If errorMsg
            // is null, an empty string is used instead.
            model.isBlank() -> ValidatorResult(false, errorResId, errorMsg, true)
            else -> ValidatorResult(true, 0, null, false)
        }
    }
}
