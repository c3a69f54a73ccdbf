/*
 * Wraps sign-in state and account calls. A non-empty stored JWT counts as signed in. Login and
 * account creation save the token the server returns, and sign-out clears it and deletes the push
 * token. isAuth defers reading the token until subscription, while isAuthSync reads it at once.
 */
package com.zenbebex.android.domain

import com.zenbebex.android.data.AuthService
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.auth.AuthController
import com.zenbebex.android.data.fcm.FcmTokenService
import io.reactivex.Completable
import io.reactivex.Observable

class AuthCommand(
    private val zenbebexApi: ZenbebexApi,
    private val authController: AuthController,
    private val authService: AuthService,
    private val fcmTokenService: FcmTokenService
) {

    fun isAuth(): Observable<Boolean> {
        return Observable.fromCallable {
            !authController.jwt.isNullOrEmpty()
        }
    }

    fun isAuthSync(): Boolean {
        return !authController.jwt.isNullOrEmpty()
    }

    fun unauth() {
        authController.unauthorize()
        fcmTokenService.deleteToken()
    }

    /**
     * The doOnSuccess steps run in order, so the token is saved before the push token is set up;
     * if the call fails, neither step runs.
     */
    fun login(email: String, password: String): Completable {
        return authService.login(email, password)
            .doOnSuccess { authController.saveJwt(it) }
            .doOnSuccess { fcmTokenService.initToken() }
            .toCompletable()
    }

    fun resetPassword(email: String): Completable {
        return authService.resetPassword(email)
            .toCompletable()
    }

    /**
     * Unlike login, this saves the token but does not set up a push token.
     */
    fun createAccount(email: String, pass: String, confirmPass: String, name: String): Completable {
        return authService.createAccount(email, pass, confirmPass, name)
            .doOnSuccess { authController.saveJwt(it) }
            .toCompletable()
    }
}
