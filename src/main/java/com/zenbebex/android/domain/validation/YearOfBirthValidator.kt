package com.zenbebex.android.domain.validation

class YearOfBirthValidator(private val value: String?) : Validator {
    /**
     * Always returns a valid result, even for null or blank input.
     */
    override fun isValid(): ValidatorResult {
        // Any year of birth is currently accepted
        return ValidatorResult(isValid = true)
    }

}
