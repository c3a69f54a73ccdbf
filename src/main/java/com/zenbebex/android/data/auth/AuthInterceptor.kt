package com.zenbebex.android.data.auth

import java.util.concurrent.CountDownLatch

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.koin.core.KoinComponent

class AuthInterceptor(private val authController: AuthController) : Interceptor, KoinComponent {

    private val authorizedLinks = mutableListOf<String>()

    fun addAuthLink(link: String): AuthInterceptor {
        authorizedLinks.add(link)
        return this
    }

    /**
     * On 403 to a signed-in user (a token is stored) the first response is closed, the token
     * refreshed and the request sent once more. A second 403 unauthorizes, yet that response is
     * still returned. Without a stored token (signed out) a 403 is returned as it is.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = proceedRequest(chain)
        if (response.code() == UNAUTH_CODE && !authController.jwt.isNullOrEmpty()) {
            response.close()
            refreshToken()
            val newResponse = proceedRequest(chain)
            if (newResponse.code() == UNAUTH_CODE) {
                authController.unauthorize()
            }
            return newResponse
        }
        return response
    }

    // Blocks the calling thread until the token refresh succeeds or fails.
    private fun refreshToken() {
        // With no service set, nothing is refreshed and the retry reuses the old token.
        AuthServiceProvider.authService?.let { authService ->
            val latch = CountDownLatch(1)
            authService.refreshToken()
                .doOnSuccess { authController.saveJwt(it) }
                .subscribe({ latch.countDown() }, {latch.countDown()})
            latch.await()
        }
    }

    /**
     * The token is read on every call, so the retry carries the refreshed one.
     */
    private fun proceedRequest(chain: Interceptor.Chain) = chain.proceed(
        addHeaderIfNotEmpty(
            chain.request().newBuilder(),
            authController.jwt,
            chain.request().url().toString()
        ).build()
    )

    private fun addHeaderIfNotEmpty(builder: Request.Builder, jwt: String?, url: String): Request.Builder =
        when {
            (jwt != null && jwt.isNotEmpty() && isAuthLink(url)) -> {
                builder.addHeader(AUTH_HEADER_NAME, "$AUTH_HEADER_PREFIX$jwt")
            }
            else -> builder
        }

    /**
     * This is a case-sensitive substring test against the full URL.
     */
    private fun isAuthLink(url: String): Boolean {
        authorizedLinks.forEach {
            if (url.contains(it)) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val UNAUTH_CODE = 403
        const val AUTH_HEADER_NAME = "Authorization"
        const val AUTH_HEADER_PREFIX = "Bearer "
    }

}
