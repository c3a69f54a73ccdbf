/*
 * Prefixes a divider to non-empty text, e.g. "b" withDivider ", " gives ", b". Null or empty text
 * gives an empty string.
 */
package com.velrelia.apps.common.ex

infix fun String?.withDivider(divider: String) = if (this.isNullOrEmpty()) {
    ""
} else {
    divider + this
}
