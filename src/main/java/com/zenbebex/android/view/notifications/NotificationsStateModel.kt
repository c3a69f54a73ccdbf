/*
 * Holds the notification screen's view state: the two switch values and a loading flag, all
 * starting false.
 */
package com.zenbebex.android.view.notifications

import com.velrelia.apps.common.reamp.BaseStateModel

class NotificationsStateModel : BaseStateModel() {
    var injectionAgenda: Boolean = false
    var emailNotification: Boolean = false
    var progress: Boolean = false
}
