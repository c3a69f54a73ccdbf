/*
 * Keeps the server's copy of this device's push token in step with Firebase for the signed-in
 * user. initToken asks Firebase for the current token only after getUserId emits a user, and
 * updateToken sends a token to the API under that user's id. deleteToken sends an empty string in
 * place of the token and also deletes the local Firebase token. All Firebase callbacks and the API
 * call run on one shared cached thread pool.
 */
package com.zenbebex.android.data.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.zenbebex.android.data.AuthService
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.entity.NotificationTokenBody
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

class FcmTokenService(
    private val zenbebexApi: ZenbebexApi,
    private val authService: AuthService
) {

    private val executor = Executors.newCachedThreadPool()

    fun initToken() {
        authService.getUserId()
            .subscribe(
                {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(executor) { task ->
                        if (!task.isSuccessful) {
                            return@addOnCompleteListener
                        }
                        // A successful task can still carry a null result, and that case is
                        // dropped without an update.
                        val token = task.result ?: return@addOnCompleteListener
                        updateToken(token)
                    }
                },
                {
                    Log.d("@@@@@@", "user is not auth")
                }
            )
    }

    fun updateToken(token: String) {
        Log.d("@@@@@@", "FCM TOKEN updated")

        // The user id is looked up again for each upload, and onErrorComplete swallows any
        // failure, including having no signed-in user, so a failed upload is silent.
        authService.getUserId()
            .flatMapCompletable { userId ->
                zenbebexApi.updateNotificationToken(
                    userId = userId,
                    requestBody = NotificationTokenBody(token)
                )
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.from(executor))
            .subscribe()
    }

    /**
     * The server update and the Firebase deletion start independently, and neither waits for the
     * other.
     */
    fun deleteToken() {
        updateToken("")
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(executor) {
            Log.d("@@@@@@", "token was deleted")
        }
    }
}
