/*
 * Turns a received push message into a system notification that opens the splash screen with the
 * message's data attached. catchNotification builds the launch intent and the notification, and
 * showNotification makes sure the channel exists before posting it. Every call uses the same
 * channel and notification id 0, so a newer push replaces one that is still shown.
 */
package com.zenbebex.android.data.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.zenbebex.android.R
import com.zenbebex.android.view.splash.SplashNavigationUnit

class NotificationService(private val context: Context) {

    companion object {
        private const val channelId = "Default"
        private const val channelName = "Default channel"
    }

    fun catchNotification(message: RemoteMessage) {

        // The extras of message.toIntent() are copied onto the splash screen intent, so the screen
        // that opens receives the push contents.
        val intent = SplashNavigationUnit().createIntent(context)
            .putExtras(message.toIntent())

        // Every notification uses request code 0 and the same target intent, so the PendingIntent
        // is updated with this message's extras instead of keeping an earlier message's.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Title and body come only from the notification part of the message, so for a data-only
        // push both are null and no text is shown.
        val notification: Notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_zenbebex_logo_notification)
            .setContentTitle(message.notification?.title)
            .setContentText(message.notification?.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        showNotification(notification)
    }

    private fun showNotification(notification: Notification) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O onward. Creating a channel whose id already exists
        // does not reset its settings, so repeating this on every push is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelName, importance)
            )
        }
        notificationManager.notify(0 /* ID of notification */, notification)
    }
}
