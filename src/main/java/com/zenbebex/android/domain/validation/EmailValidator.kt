/*
 * Performs a minimal email check: the trimmed input must be non-blank and contain the at sign.
 */
package com.zenbebex.android.domain.validation

import com.zenbebex.android.R

class EmailValidator(private val email: String?) : Validator {
    override fun isValid(): ValidatorResult {
        val model = email?.trim().orEmpty()
        return when {
            model.isBlank() -> ValidatorResult(false, R.string.valid_email)
            // Only the presence of the symbol is tested, so "a@" passes and "ab" fails. Both
            // failures share one message.
            !model.contains(SPECIFIC_EMAIL_SYMBOL) -> ValidatorResult(false, R.string.valid_email)
            else -> ValidatorResult(true, 0, null, false)
        }
    }

    companion object {
        private const val SPECIFIC_EMAIL_SYMBOL = "@"
    }
}
