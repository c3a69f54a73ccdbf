/*
 * Extends the parsed error data with the raw body and the parse failure.
 */
package com.velrelia.apps.common.error

class ServerErrorResponseEx : ServerErrorResponse() {
    var fullResponseBody: String? = null
    var exception: Throwable? = null
}
