/*
 * Accepts any full name that still has characters after trimming. Null, empty and whitespace-only
 * input fail with the full-name message.
 */
package com.zenbebex.android.domain.validation

import com.zenbebex.android.R

class FullNameValidator(private val fullName: String?) : Validator {
    override fun isValid(): ValidatorResult {
        val model = fullName?.trim().orEmpty()
        return when {
            model.isBlank() -> ValidatorResult(false, R.string.valid_fullname)
            else -> ValidatorResult(true, 0, null, false)
        }
    }
}
