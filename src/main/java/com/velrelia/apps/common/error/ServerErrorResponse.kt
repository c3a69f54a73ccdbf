package com.velrelia.apps.common.error

/**
 * The error body of a failed server response, read with Gson.
 */
open class ServerErrorResponse {
    var status: Int? = null
    var detail: String? = null
    var message: String? = null
}
