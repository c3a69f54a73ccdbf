/*
 * Keeps the JWT both in a private SharedPreferences file and in a memory cache, and notifies an
 * optional listener when the session ends. saveJwt writes both copies, the jwt getter loads the
 * cache on first read, and unauthorize empties both.
 */
package com.zenbebex.android.data.auth

import android.content.Context
import android.content.SharedPreferences

class AuthController(context: Context) {

    companion object {
        private const val PREF_NAME = "AuthController"
        private const val JWT_KEY = "JWT_KEY"
    }

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    var authorizeListener: AuthorizeListener? = null

    fun saveJwt(jwt: String) {
        this.jwt = jwt
        sharedPreferences.edit().putString(JWT_KEY, jwt).apply()
    }

    fun unauthorize() {
        jwt = null
        // commit writes synchronously and clear removes every key in this file, so the token is
        // gone before the listener runs.
        sharedPreferences.edit().clear().commit()
        authorizeListener?.unauthorize()
    }

    /**
     * While the field is null, each read queries preferences again.
     */
    var jwt: String? = null
        get() {
            if (field == null) {
                field = sharedPreferences.getString(JWT_KEY, null)
            }
            return field
        }
        private set

    interface AuthorizeListener {
        fun unauthorize()
    }

}
