/*
 * Receives Firebase Cloud Messaging callbacks: each incoming push is passed to a new
 * NotificationService to be shown, and each new registration token goes to the app's shared
 * FcmTokenService for upload.
 */
package com.zenbebex.android.data.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenbebex.android.App

class FcmService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.d("@@@@@@", "got push = ${message.data}")
        NotificationService(this).catchNotification(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        (applicationContext as App).serviceProvider.fcmTokenService.updateToken(token)
    }
}
