/*
 * Stores string values in SharedPreferences; a missing key reads back as an empty string, and put
 * and clear write asynchronously through apply.
 */
package com.zenbebex.android.data

import android.content.SharedPreferences

class CacheService(private val sharedPreferences: SharedPreferences) {

    fun get(key: String) = sharedPreferences.getString(key, "")

    fun put(key: String, value: String) =
        sharedPreferences.edit().putString(key, value).apply()

    fun clear() = sharedPreferences.edit().clear().apply()

}
