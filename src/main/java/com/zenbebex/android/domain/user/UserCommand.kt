/*
 * Exposes the signed-in user's account operations as Rx streams. Each method first resolves the
 * current user id from the auth service, then makes one API call keyed by that id. Outgoing owner
 * data and incoming user records pass through one shared mapper, so callers work with view models
 * and never with request or response entities.
 */
package com.zenbebex.android.domain.user

import com.zenbebex.android.data.AuthService
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.view.notifications.model.NotificationSettings
import com.zenbebex.android.view.owner.model.OwnerData
import com.zenbebex.android.view.profile.model.ProfileData

import io.reactivex.Completable
import io.reactivex.Single

class UserCommand(
    private val zenbebexApi: ZenbebexApi,
    private val authService: AuthService
) {

    /**
     * Turns owner form data into the patch body, and turns user responses into notification or
     * profile models.
     */
    private val mapper = UserMapper()

    fun saveOwnersData(ownerData: OwnerData): Completable =
        authService.getUserId().flatMapCompletable { userId ->
            zenbebexApi.updateOwnerData(userId, mapper.ownerBody(ownerData))
        }

    fun removeAccount(): Completable =
        authService.getUserId().flatMapCompletable { userId ->
            zenbebexApi.deleteUserData(userId)
        }

    /**
     * Fetches the whole user record but keeps only the two notification flags.
     */
    fun getNotificationSettings(): Single<NotificationSettings> =
        authService.getUserId().flatMap { userId ->
            zenbebexApi.getUserData(userId)
        }.map(mapper::notificationSettings)

    /**
     * The flag chooses between two separate endpoints rather than being sent as a value. The
     * choice is made only once the user id has been emitted.
     */
    fun updateNotificationSettings(checked: Boolean): Completable =
        authService.getUserId().flatMapCompletable { userId ->
            if (checked) zenbebexApi.notificationsOn(userId) else zenbebexApi.notificationsOff(
                userId
            )
        }

    fun updateEmailNotificationSettings(checked: Boolean): Completable =
        authService.getUserId().flatMapCompletable { userId ->
            if (checked) zenbebexApi.emailNotificationsOn(userId) else zenbebexApi.emailNotificationsOff(
                userId
            )
        }

    /**
     * Sends the same request as getNotificationSettings but maps the response to profile fields,
     * so each screen triggers its own fetch.
     */
    fun getProfile(): Single<ProfileData> =
        authService.getUserId().flatMap { userId ->
            zenbebexApi.getUserData(userId)
        }.map(mapper::profile)

}
