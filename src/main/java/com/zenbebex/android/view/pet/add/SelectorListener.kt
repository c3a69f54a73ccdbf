/*
 * Receives the enum value a selector click was mapped to, and can be written as a lambda.
 */
package com.zenbebex.android.view.pet.add

fun interface SelectorListener<T> {
    fun onActive(value: T)
}
