/*
 * Signals an error body that could not be parsed, keeping the raw response details.
 */
package com.velrelia.apps.common.error

class ServerErrorParseException(
    val errorDataEx: ServerErrorResponseEx
) : ServerException(errorDataEx)
