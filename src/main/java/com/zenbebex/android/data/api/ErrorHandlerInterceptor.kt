package com.zenbebex.android.data.api

import com.velrelia.apps.common.error.ErrorHandlerInterceptorDelegate

import okhttp3.Interceptor
import okhttp3.Response

class ErrorHandlerInterceptor : Interceptor {

    private val errorDelegate = ErrorHandlerInterceptorDelegate()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // peekBody reads a buffered copy, so the response returned below still has an unread body
        // for later consumers. An error response that throws is closed first.
        try {
            errorDelegate.throwIfError(
                    ErrorHandlerInterceptorDelegate.ErrorResponse(
                            response.code(),
                            response.message(),
                            response.peekBody(Long.MAX_VALUE).string()
                    )
            )
        } catch (e: Exception) {
            response.close()
            throw e
        }
        return response
    }
}
