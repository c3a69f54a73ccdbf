/*
 * Turns a throwable into the title, message and logs of an ErrorState, marks the state to be
 * shown, and then passes both to the logger. Unknown-host errors get the no-connection strings.
 * Server exceptions take their message and JSON logs from the server response. Anything else gets
 * the default strings and a stack-trace log.
 */
package com.velrelia.apps.common.reamp

import com.google.gson.Gson
import com.velrelia.apps.common.StringProvider
import com.velrelia.apps.common.error.ServerErrorParseException
import com.velrelia.apps.common.error.ServerErrorResponse
import com.velrelia.apps.common.error.ServerException
import com.zenbebex.android.R
import java.net.UnknownHostException

class ErrorDelegate (
    private val stringProvider: StringProvider,
    private val errorLogger: ErrorLogger
) {

    fun fillError(errorState: ErrorState?, throwable: Throwable?) {
        if (errorState != null){
            setError(errorState, throwable)
        }
        // Logging runs even when there is no error state to fill.
        errorLogger.logError(errorState, throwable)
    }

    private fun setError(errorState: ErrorState, throwable: Throwable?) {
        errorState.showError = true
        // The two server exception types are handled the same way. A null throwable falls to else
        // and gets the default texts with "no logs".
        when (throwable){
            is UnknownHostException
                -> showConnectionError(errorState, throwable)
            is ServerErrorParseException
                -> showServerError(throwable.errorData, errorState)
            is ServerException
                -> showServerError(throwable.errorData, errorState)
            else
                -> showError(throwable, errorState)
        }
    }

    private fun showConnectionError(errorState: ErrorState, throwable: Throwable?) {
        showError(throwable, errorState,
            title = stringProvider.getString(R.string.common_error_no_connect_title),
            message = stringProvider.getString(R.string.common_error_no_connect_msg))
    }

    private fun showError(throwable: Throwable?, errorState: ErrorState,
                          title: String? = null, message: String? = null) {

        // Null or empty texts fall back to the defaults: connection errors pass both strings,
        // while other errors pass neither.
        errorState.title = defIfEmptyTitle(title)
        errorState.message = defIfEmptyMsg(message)

        errorState.logs = throwable?.let { commonLogs(it) } ?: "no logs"
    }

    private fun defIfEmptyMsg(msg: String? = null): String
            = if (msg.isNullOrEmpty()) defaultErrorMessage() else msg

    private fun defIfEmptyTitle(title: String? = null): String
            = if (title.isNullOrEmpty()) defaultErrorTitle() else title

    private fun defaultErrorMessage(): String
            = stringProvider.getString(R.string.common_error)

    private fun defaultErrorTitle(): String
            = stringProvider.getString(R.string.common_error_title)

    private fun commonLogs(e:Throwable): String =
        "Internal App error: ${e.message}\n---stack trace---:\n${e.stackTraceToString()}"

    /**
     * The title falls back to the default one; message and logs come from the server's answer.
     */
    private fun showServerError(serverError: ServerErrorResponse?, errorState: ErrorState) {
        errorState.title = defIfEmptyTitle()
        errorState.message = serverErrorMsg(serverError)
        errorState.logs = serverErrorLogs(serverError)
    }

    private fun serverErrorMsg(serverError: ServerErrorResponse?): String
            = if (serverError != null) {
        // A null response or a null message gives an empty message, and unlike showError, no
        // default replaces it.
        serverError.message ?: ""
    } else ""

    private fun serverErrorLogs(serverError: ServerErrorResponse?): String =
        try {
            // Gson writes a null response as the text null. The catch puts any serialization
            // failure into the logs instead of letting it escape.
            Gson().toJson(serverError)
        } catch (e: Exception) {
            "Can not create logs, internal App error: ${e.message}\n---stack trace---:\n${e.stackTraceToString()}"
        }
}
