/*
 * Pairs one validator with its optional callbacks. The setters return the item so calls can be
 * chained. save() appends the item to its strategy and returns that strategy for further chaining.
 */
package com.zenbebex.android.domain.validation

class VStrategyItem(val validator: Validator, val vStrategy: VStrategy) {
    var errorCallback: ((String) -> Unit)? = null
    var successCallback: (() -> Unit)? = null

    fun error(errorCallback: (String) -> Unit) = apply {
        this.errorCallback = errorCallback
    }

    fun success(successCallback: () -> Unit) = apply {
        this.successCallback = successCallback
    }

    /**
     * An item that is never saved is never run by start().
     */
    fun save(): VStrategy = vStrategy.add(this)
}
