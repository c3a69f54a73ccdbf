/*
 * Turns a FirebaseAuthException into a ServerException whose ServerErrorResponse carries the
 * exception's localized message, and returns every other throwable unchanged.
 */
package com.zenbebex.android.data

import com.google.firebase.auth.FirebaseAuthException
import com.velrelia.apps.common.error.ServerErrorResponse
import com.velrelia.apps.common.error.ServerException

class FirebaseAuthErrorHandler {
    fun handleError(throwable: Throwable): Throwable {
        return if (throwable is FirebaseAuthException) {
            val response = ServerErrorResponse()
            response.message = throwable.localizedMessage
            ServerException(response)
        } else {
            throwable
        }
    }
}
