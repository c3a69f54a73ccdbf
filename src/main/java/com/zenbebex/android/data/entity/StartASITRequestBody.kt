/*
 * Data class wrapping one mutable, non-null start date kept as a string.
 */
package com.zenbebex.android.data.entity

data class StartASITRequestBody(
    var startDate: String
)
