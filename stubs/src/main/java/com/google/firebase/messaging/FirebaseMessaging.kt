// Stand-in for Firebase Cloud Messaging (firebase-messaging, not served by any registry here):
// FirebaseMessaging hands out a registration token kept in the process and deletes it (the next
// request gets a new one); FirebaseMessagingService is a plain Service whose callbacks a caller
// (a test) invokes; RemoteMessage carries a push's data and notification.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    @Volatile
    private var current: String? = null

    val token: Task<String>
        get() = Tasks.forResult(current ?: UUID.randomUUID().toString().also { current = it })

    fun deleteToken(): Task<Void> {
        current = null
        return TaskCompletionSource<Void>().apply { setResult(null) }.task
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

open class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?)

    /**
     * An Intent whose extras are the message's data.
     */
    fun toIntent(): Intent = Intent().also { intent -> data.forEach { (key, value) -> intent.putExtra(key, value) } }
}
