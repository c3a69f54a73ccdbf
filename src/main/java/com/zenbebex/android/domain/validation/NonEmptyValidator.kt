/*
 * Fails null or blank input with a message resource chosen by the caller and accepts anything
 * else. The text itself is not checked further.
 */
package com.zenbebex.android.domain.validation

import androidx.annotation.StringRes

class NonEmptyValidator(private val value: String?, @StringRes private val errorResId: Int) :
    Validator {
    override fun isValid(): ValidatorResult {
        val model = value?.trim().orEmpty()
        return when {
            model.isBlank() -> ValidatorResult(false, errorResId)
            else -> ValidatorResult(true, 0, null, false)
        }
    }
}
