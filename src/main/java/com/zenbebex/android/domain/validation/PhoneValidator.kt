/*
 * Checks only that the phone number is not blank after trimming. Format and digits are not
 * checked, so any non-whitespace text passes.
 */
package com.zenbebex.android.domain.validation

import com.zenbebex.android.R

class PhoneValidator(private val phone: String?) : Validator {
    override fun isValid(): ValidatorResult {
        val model = phone?.trim().orEmpty()
        return when {
            model.isBlank() -> ValidatorResult(false, R.string.valid_phone)
            else -> ValidatorResult(true, 0, null, false)
        }
    }
}
