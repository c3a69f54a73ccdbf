/*
 * Serializable error data kept in a state model: a title, a message, logs, and a flag that is set
 * when an error is raised and cleared by shown once it is displayed.
 */
package com.velrelia.apps.common.reamp

import java.io.Serializable

class ErrorState : Serializable {

    internal var showError = false
    internal var title = ""
    internal var message = ""
    internal var logs = ""

    fun getMessage() = message
    fun getLogs() = logs
    fun needShow() = showError

    fun shown() {
        showError = false
    }

    fun getTitle() = title
}
