/*
 * Validation outcome; by default it is invalid with no message.
 */
package com.zenbebex.android.domain.validation

data class ValidatorResult(
    val isValid : Boolean = false,
    val errorResId : Int = 0,
    val errorMsg : String? = null,
    val buildErrorMsg : Boolean = false
) {
}
