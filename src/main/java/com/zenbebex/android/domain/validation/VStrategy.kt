/*
 * Runs registered validators in order, calling each item's error or success callback, and fires a
 * final callback only when every check passes. Items are created with item(), given callbacks,
 * then registered with save(). Error text is resolved through the string provider.
 */
package com.zenbebex.android.domain.validation

import com.velrelia.apps.common.StringProvider

class VStrategy(val stringProvider: StringProvider) {
    /**
     * This list is never cleared. Calling start again re-runs every item, and saving an item twice
     * runs it twice.
     */
    private val validators = mutableListOf<VStrategyItem>()

    fun item(validator: Validator) = VStrategyItem(validator, this)

    fun add(vStrategyItem: VStrategyItem) = apply {
        validators.add(vStrategyItem)
    }

    fun start(fullSuccess: () -> Unit) {
        var allValid = true
        // Every validator runs even after a failure, so each field can show its own error in one
        // pass.
        validators.forEach { validatorItem ->
            with(validatorItem.validator.isValid()) {
                if (!isValid) {
                    allValid = false
                    // Dynamic results format the resource with errorMsg as the argument. Otherwise
                    // an explicit errorMsg takes precedence over the resource.
                    val str = if (buildErrorMsg) {
                        stringProvider.getString(errorResId, errorMsg ?: "")
                    } else {
                        errorMsg ?: stringProvider.getString(errorResId)
                    }
                    validatorItem.errorCallback?.invoke(str)
                } else {
                    validatorItem.successCallback?.invoke()
                }
            }
        }
        // With no items registered, allValid stays true and fullSuccess runs immediately.
        if (allValid) fullSuccess()
    }
}
