/*
 * Wraps another ZenbebexApi so that its read calls keep the JSON of their last successful response
 * in CacheService and replay it when the remote call fails with an IOException. Each read builds a
 * string key and a Gson TypeToken, then passes the remote Single to cacheResponse. cacheResponse
 * adds the store step and the fallback without subscribing, so nothing runs until the caller
 * subscribes. Because writes leave the stored copies alone, an offline read can return data from
 * before a later successful write.
 */
package com.zenbebex.android.data.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbebex.android.data.CacheService
import com.zenbebex.android.data.entity.CalendarResponse
import com.zenbebex.android.data.entity.MarkGivenRequestBody
import com.zenbebex.android.data.entity.MedicalHistoryRecordAddResponse
import com.zenbebex.android.data.entity.MedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.MedicalHistoryRecordResponse
import com.zenbebex.android.data.entity.NotificationTokenBody
import com.zenbebex.android.data.entity.OwnerDataPatch
import com.zenbebex.android.data.entity.PetAddEntityResponse
import com.zenbebex.android.data.entity.PetAlbumPhotosResponse
import com.zenbebex.android.data.entity.PetDeleteBody
import com.zenbebex.android.data.entity.PetEntity
import com.zenbebex.android.data.entity.PetPhotoDeleteBody
import com.zenbebex.android.data.entity.PetPhotoEntity
import com.zenbebex.android.data.entity.PetsResponse
import com.zenbebex.android.data.entity.StartASITRequestBody
import com.zenbebex.android.data.entity.UserBody
import com.zenbebex.android.data.entity.UserDataResponse
import com.zenbebex.android.data.entity.UserEntity

import io.reactivex.Completable
import io.reactivex.Single

import java.io.IOException
import java.lang.reflect.Type

/**
 * Decorates ZenbebexApi. The five GET reads go through cacheResponse. All writes pass straight to
 * api and never update or clear the stored copies.
 */
class CacheWrapperZenbebexApi(private val api: ZenbebexApi, private val cache: CacheService) : ZenbebexApi {

    /**
     * This one Gson instance writes the JSON on success and reads it back in the fallback, so both
     * directions use the same default field mapping.
     */
    private val gson = Gson()

    override fun updateOwnerData(userId: String, requestBody: OwnerDataPatch): Completable {
        return api.updateOwnerData(userId, requestBody)
    }

    override fun registerUser(requestBody: UserBody): Single<UserEntity> {
        return api.registerUser(requestBody)
    }

    override fun getUserData(userId: String): Single<UserDataResponse> {
        // The key ignores userId, so reads for different users share and overwrite one stored
        // entry; the pets, album and calendar keys behave the same way.
        val requestKey = "UserDataResponse"
        // The anonymous TypeToken subclass keeps the full response type at runtime, which Gson
        // needs to rebuild the object in the fallback despite generic erasure.
        return cacheResponse(
                api.getUserData(userId), requestKey,
                object : TypeToken<UserDataResponse>() {}.type)
    }

    override fun deleteUserData(userId: String): Completable {
        return api.deleteUserData(userId)
    }

    override fun updateNotificationToken(userId: String, requestBody: NotificationTokenBody): Completable {
        return api.updateNotificationToken(userId, requestBody)
    }

    override fun notificationsOn(userId: String): Completable {
        return api.notificationsOn(userId)
    }

    override fun notificationsOff(userId: String): Completable {
        return api.notificationsOff(userId)
    }

    override fun emailNotificationsOn(userId: String): Completable {
        return api.emailNotificationsOn(userId)
    }

    override fun emailNotificationsOff(userId: String): Completable {
        return api.emailNotificationsOff(userId)
    }

    override fun getPets(userId: String): Single<PetsResponse> {
        val requestKey = "PetsResponse"
        return cacheResponse(
                api.getPets(userId), requestKey,
                object : TypeToken<PetsResponse>() {}.type)
    }

    override fun addPet(userId: String, requestBody: PetEntity): Single<PetAddEntityResponse> {
        return api.addPet(userId, requestBody)
    }

    override fun updatePet(userId: String, requestBody: PetEntity): Completable {
        return api.updatePet(userId, requestBody)
    }

    override fun deletePet(userId: String, requestBody: PetDeleteBody): Completable {
        return api.deletePet(userId, requestBody)
    }

    override fun getAlbumPhotos(userId: String): Single<PetAlbumPhotosResponse> {
        // Album photos have a single key, so after addAlbumPhoto or deleteAlbumPhotoPet the stored
        // copy stays stale until the next successful getAlbumPhotos.
        val requestKey = "PetAlbumPhotosResponse"
        return cacheResponse(
                api.getAlbumPhotos(userId), requestKey,
                object : TypeToken<PetAlbumPhotosResponse>() {}.type)
    }

    override fun addAlbumPhoto(userId: String, requestBody: PetPhotoEntity): Completable {
        return api.addAlbumPhoto(userId, requestBody)
    }

    override fun deleteAlbumPhotoPet(userId: String, requestBody: PetPhotoDeleteBody): Completable {
        return api.deleteAlbumPhotoPet(userId, requestBody)
    }

    override fun getMedicalHistory(petId: String, medicalRecordType: String): Single<MedicalHistoryRecordResponse> {
        // Only this key includes its arguments, so each pet and record type gets its own entry;
        // petId "7" with type "x" is stored under "MedicalHistoryRecordResponse7x".
        val requestKey = "MedicalHistoryRecordResponse$petId$medicalRecordType"
        return cacheResponse(
                api.getMedicalHistory(petId, medicalRecordType), requestKey,
                object : TypeToken<MedicalHistoryRecordResponse>() {}.type)
    }

    override fun getCalendar(userId: String): Single<CalendarResponse> {
        val requestKey = "CalendarResponse"
        return cacheResponse(
                api.getCalendar(userId), requestKey,
                object : TypeToken<CalendarResponse>() {}.type)
    }

    /**
     * This call and the given, cancel and delete calls below change medical records on the server
     * without touching the per-pet entries read by getMedicalHistory.
     */
    override fun startASIT(userId: String, petId: String, medicalRecordType: String, requestBody: StartASITRequestBody): Completable {
        return api.startASIT(userId, petId, medicalRecordType, requestBody)
    }

    override fun markAsGivenASIT(petId: String, medicalRecordType: String, requestBody: MarkGivenRequestBody): Completable {
        return api.markAsGivenASIT(petId, medicalRecordType, requestBody)
    }

    override fun cancelGivenASIT(petId: String, medicalRecordType: String, requestBody: MarkGivenRequestBody): Completable {
        return api.cancelGivenASIT(petId, medicalRecordType, requestBody)
    }

    override fun markAsGiven(petId: String, medicalRecordType: String, requestBody: MarkGivenRequestBody): Completable {
        return api.markAsGiven(petId, medicalRecordType, requestBody)
    }

    override fun cancelGiven(petId: String, medicalRecordType: String, requestBody: MarkGivenRequestBody): Completable {
        return api.cancelGiven(petId, medicalRecordType, requestBody)
    }

    override fun addMedicalHistory(userId: String, petId: String, requestBody: MedicalHistoryRecordEntity): Single<MedicalHistoryRecordAddResponse> {
        return api.addMedicalHistory(userId, petId, requestBody)
    }

    override fun updateMedicalHistory(petId: String, requestBody: MedicalHistoryRecordEntity): Completable {
        return api.updateMedicalHistory(petId, requestBody)
    }

    override fun deleteMedicalHistory(petId: String, requestBody: MedicalHistoryRecordEntity): Completable {
        return api.deleteMedicalHistory(petId, requestBody)
    }

    override fun deleteASIT(petId: String, requestBody: MedicalHistoryRecordEntity): Completable {
        return api.deleteASIT(petId, requestBody)
    }

    // Stores each successful response; on network failure falls back to the cached copy.
    private fun <T : Any> cacheResponse(remoteSource: Single<T>, key: String, type: Type): Single<T> {
        // doOnSuccess sits before onErrorResumeNext, so a value restored from the cache is never
        // written back into it.
        return remoteSource
                .doOnSuccess { response ->
                    try {
                        // The try block keeps a failure to serialize or store from failing the
                        // Single, so the network value is still delivered to the subscriber.
                        cache.put(key, gson.toJson(response))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .onErrorResumeNext { throwable: Throwable ->
                    if (throwable is IOException) {
                        // Only IOException reaches this fallback, and only with a stored copy. Every
                        // other error, and a failure with nothing stored, reaches the subscriber
                        // as it is.
                        val cachedResponse = cache.get(key)
                        // The let block wraps a decoded value in Single.just. Gson returns null
                        // for null input, so when cache.get gives null the original IOException is
                        // re-emitted.
                        gson.fromJson<T>(cachedResponse, type)?.let { Single.just(it) } ?: Single.error(throwable)
                    } else Single.error(throwable)
                }
    }
}
