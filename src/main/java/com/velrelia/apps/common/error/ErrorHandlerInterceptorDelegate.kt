/*
 * Turns a response into an exception when its code is 4xx or 5xx. A body that Gson parses becomes
 * a ServerException. A body that fails to parse becomes a ServerErrorParseException holding the
 * code, message, raw body and cause. Any other code returns false.
 */
package com.velrelia.apps.common.error

import com.google.gson.Gson

class ErrorHandlerInterceptorDelegate {

    private val gson = Gson()

    data class ErrorResponse (
        val code:Int,
        val message:String,
        val body:String
    )

    /**
     * Never returns true: an error code always ends in a throw.
     */
    @Throws(ServerException::class)
    fun throwIfError(response: ErrorResponse): Boolean {

        if (!isNotSuccess(response.code)) {
            return false
        }

        val serverError = try {
            parseFromResponse(response)
        } catch (e: Exception) {
            throw ServerErrorParseException(errorDataEx = defaultErrorEx(response, e))
        }

        throw ServerException(errorData = serverError)
    }

    private fun defaultErrorEx(response: ErrorResponse, e: Exception): ServerErrorResponseEx {
        val ex = ServerErrorResponseEx()
        ex.status = response.code
        ex.detail = response.message
        ex.fullResponseBody = response.body
        ex.exception = e
        return ex
    }

    private fun parseFromResponse(response: ErrorResponse): ServerErrorResponse {
        return gson.fromJson(response.body, ServerErrorResponse::class.java)
    }

    private fun isNotSuccess(responseCode: Int): Boolean {
        // Integer division keeps only the status class. For example, 404 / 100 = 4 and 503 / 100 =
        // 5 count as errors, while 302 / 100 = 3 does not.
        val statusClass = responseCode / 100
        return statusClass == 4 || statusClass == 5
    }
}
