package com.zenbebex.android.data.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenbebex.android.App

class FcmService : FirebaseMessagingService() {

    override fun onMessageReceived(rm: RemoteMessage) {
        super.onMessageReceived(rm)
        Log.d("@@@@@@", "got push = ${rm.data}")
        // A new NotificationService is built for every received message.
        NotificationService(this).catchNotification(rm)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The application object must be App, otherwise this cast throws.
        val fcmTokenService = (applicationContext as App).serviceProvider.fcmTokenService
        fcmTokenService.updateToken(token)
    }
}
