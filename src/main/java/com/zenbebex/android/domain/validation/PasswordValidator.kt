/*
 * Requires a password of at least six characters after surrounding whitespace is trimmed. Blank
 * input and short input report the same message.
 */
package com.zenbebex.android.domain.validation

import com.zenbebex.android.R

class PasswordValidator(private val password: String?) : Validator {
    override fun isValid(): ValidatorResult {
        val model = password?.trim().orEmpty()
        return when {
            model.isBlank() -> ValidatorResult(false, R.string.valid_password)
            // Length is measured on the trimmed text, so " abcde " counts five characters and
            // fails.
            model.length < PASSWORD_LENGTH -> ValidatorResult(false, R.string.valid_password)
            else -> ValidatorResult(true, 0, null, false)
        }
    }

    companion object {
        private const val PASSWORD_LENGTH = 6
    }
}
