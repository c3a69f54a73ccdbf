/*
 * Resolves string resources through a held Context, optionally formatting them with string
 * arguments.
 */
package com.velrelia.apps.common

import android.content.Context
import androidx.annotation.StringRes

class StringProvider(private val context: Context) {
    fun getString(@StringRes resId: Int) = context.getString(resId)
    fun getString(@StringRes resId: Int, vararg str: String) = context.getString(resId, *str)
}
