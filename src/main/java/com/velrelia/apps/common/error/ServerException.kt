/*
 * Base exception that carries the error data of a failed server response.
 */
package com.velrelia.apps.common.error

open class ServerException(
    val errorData: ServerErrorResponse
) : Exception()
