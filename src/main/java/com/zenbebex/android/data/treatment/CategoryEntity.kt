/*
 * Holds a category's id, plus group and display name filled in later.
 */
package com.zenbebex.android.data.treatment

data class CategoryEntity(val id: String = "", var group: String = "", var name: String = "")
