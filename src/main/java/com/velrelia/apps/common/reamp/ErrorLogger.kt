/*
 * Receives each error handed to ErrorDelegate.fillError together with its state, which may be
 * null.
 */
package com.velrelia.apps.common.reamp

class ErrorLogger {

    fun logError(errorState: ErrorState?, throwable: Throwable?) {
    }

}
