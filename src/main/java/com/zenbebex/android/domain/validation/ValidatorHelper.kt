/*
 * Creates a new, empty strategy on each call, so separate forms never share registered validators.
 */
package com.zenbebex.android.domain.validation

import com.velrelia.apps.common.StringProvider

class ValidatorHelper(private val stringProvider: StringProvider) {
    fun strategy() = VStrategy(stringProvider)
}
