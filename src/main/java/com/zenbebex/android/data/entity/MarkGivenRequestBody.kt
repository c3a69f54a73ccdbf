/*
 * Data class wrapping one mutable, non-null record identifier string.
 */
package com.zenbebex.android.data.entity

data class MarkGivenRequestBody(var recordId: String)
