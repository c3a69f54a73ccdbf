/*
 * Holds a nullable, mutable AuthService for the whole process; while it is null, AuthInterceptor
 * skips token refresh.
 */
package com.zenbebex.android.data.auth

import com.zenbebex.android.data.AuthService

object AuthServiceProvider {
    var authService: AuthService? = null
}
