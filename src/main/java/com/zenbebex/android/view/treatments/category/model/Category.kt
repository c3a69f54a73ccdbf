package com.zenbebex.android.view.treatments.category.model

import java.io.Serializable

/**
 * id is the medical record type opened on click; title is the text shown in the list.
 */
data class Category(
    val id: String,
    val title: String
) : Serializable
