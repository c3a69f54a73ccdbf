/*
 * Shared contract for every check: validate the input captured at construction and return a
 * result.
 */
package com.zenbebex.android.domain.validation

interface Validator {
    fun isValid(): ValidatorResult
}
