/*
 * Checks that the confirmation field matches a non-blank password. Either failure reports the same
 * message resource.
 */
package com.zenbebex.android.domain.validation

import com.zenbebex.android.R

class ConfirmPasswordValidator(
    private val password: String?,
    private val confirmPassword: String?
) : Validator {

    override fun isValid(): ValidatorResult {
        // Trimming applies only to the blank check. Equality compares the raw strings, so "abc "
        // and "abc" fail. Two nulls also fail, on the blank check.
        val isValidConfirmPassword =
            password?.trim().orEmpty().isNotBlank() && password == confirmPassword
        return if (isValidConfirmPassword) {
            ValidatorResult(true, 0, null, false)
        } else {
            ValidatorResult(false, R.string.valid_confirm_password)
        }
    }

}
