/*
 * Declares the app's HTTP endpoints as a Retrofit interface; a Retrofit instance generates the
 * implementation, and each method returns an RxJava 2 type that sends its request only when
 * subscribed. Single methods emit the reply body converted to the named entity, while Completable
 * methods only signal success or error and drop any body. Every method except registerUser takes a
 * user or pet id as a path segment. The relative paths resolve against the Retrofit base URL, and
 * AuthInterceptor adds a Bearer header only to URLs containing a link registered through
 * addAuthLink.
 */
package com.zenbebex.android.data.api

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

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ZenbebexApi {

    /**
     * Retrofit replaces {user_id} with the URL-encoded argument, so an id containing '/' stays a
     * single path segment instead of adding path levels.
     */
    @GET("api/user/{user_id}")
    fun getUserData(@Path("user_id") userId: String): Single<UserDataResponse>

    /**
     * This is the only route here under the unauthorizedApi prefix and the only one with no path
     * parameter; the Single emits the created UserEntity.
     */
    @POST("unauthorizedApi/user/register")
    fun registerUser(@Body requestBody: UserBody): Single<UserEntity>

    /**
     * A Completable from Retrofit completes on a 2xx reply and errors with HttpException
     * otherwise; the same holds for every Completable method below.
     */
    @Headers("Content-type: application/json")
    @PATCH("api/user/owner-data/{user_id}")
    fun updateOwnerData(
        @Path("user_id") userId: String,
        @Body requestBody: OwnerDataPatch):
            Completable

    /**
     * This uses the same path as getUserData, so only the HTTP method separates reading a user
     * from deleting one.
     */
    @DELETE("api/user/{user_id}")
    fun deleteUserData(@Path("user_id") userId: String): Completable

    @Headers("Content-type: application/json")
    @PATCH("api/user/notifications/on/{user_id}")
    fun notificationsOn(@Path("user_id") userId: String): Completable

    @Headers("Content-type: application/json")
    @PATCH("api/user/notifications/off/{user_id}")
    fun notificationsOff(@Path("user_id") userId: String): Completable

    @Headers("Content-type: application/json")
    @PATCH("api/user/notifications/email-on/{user_id}")
    fun emailNotificationsOn(@Path("user_id") userId: String): Completable

    @Headers("Content-type: application/json")
    @PATCH("api/user/notifications/email-off/{user_id}")
    fun emailNotificationsOff(@Path("user_id") userId: String): Completable

    /**
     * Pets are listed by the owner's user id, not by any pet id.
     */
    @GET("api/pets/{user_id}")
    fun getPets(@Path("user_id") userId: String): Single<PetsResponse>

    /**
     * Unlike updatePet, which only completes, this emits a PetAddEntityResponse parsed from the
     * reply.
     */
    @Headers("Content-type: application/json")
    @POST("api/pets/add/{user_id}")
    fun addPet(
        @Path("user_id") userId: String,
        @Body requestBody: PetEntity
    ): Single<PetAddEntityResponse>

    @Headers("Content-type: application/json")
    @PATCH("api/pets/update/{user_id}")
    fun updatePet(
        @Path("user_id") userId: String,
        @Body requestBody: PetEntity
    ): Completable

    /**
     * Deletion goes over POST with a PetDeleteBody rather than DELETE, so the identifying data
     * travels in the request body.
     */
    @Headers("Content-type: application/json")
    @POST("api/pets/delete/{user_id}")
    fun deletePet(
        @Path("user_id") userId: String,
        @Body requestBody: PetDeleteBody
    ): Completable

    /**
     * medicalRecordType is inserted URL-encoded as the final segment, so every record type shares
     * this single method.
     */
    @GET("api/medical-history/{pet_id}/{type}")
    fun getMedicalHistory(
        @Path("pet_id") petId: String,
        @Path("type") medicalRecordType: String
    ): Single<MedicalHistoryRecordResponse>

    @Headers("Content-type: application/json")
    @POST("api/medical-history/add/{userId}/{petId}")
    fun addMedicalHistory(
        @Path("userId") userId: String,
        @Path("petId") petId: String,
        @Body requestBody: MedicalHistoryRecordEntity
    ): Single<MedicalHistoryRecordAddResponse>

    /**
     * Update and delete take only the pet id in the path, and the record itself is sent only in
     * the body.
     */
    @Headers("Content-type: application/json")
    @PATCH("api/medical-history/update/{petId}")
    fun updateMedicalHistory(
        @Path("petId") petId: String,
        @Body requestBody: MedicalHistoryRecordEntity
    ): Completable

    @Headers("Content-type: application/json")
    @POST("api/medical-history/delete/{petId}")
    fun deleteMedicalHistory(
        @Path("petId") petId: String,
        @Body requestBody: MedicalHistoryRecordEntity
    ): Completable

    /**
     * markAsGiven, cancelGiven and their ASIT-prefixed counterparts all send MarkGivenRequestBody
     * and differ only in the path segment they target.
     */
    @Headers("Content-type: application/json")
    @POST("api/medical-history/given/{petId}/{type}")
    fun markAsGiven(
        @Path("petId") petId: String,
        @Path("type") medicalRecordType: String,
        @Body requestBody: MarkGivenRequestBody
    ): Completable

    /**
     * This is the only ASIT route that also carries the user id, and it takes a
     * StartASITRequestBody instead of a MarkGivenRequestBody.
     */
    @Headers("Content-type: application/json")
    @POST("api/medical-history/ASIT-start/{userId}/{petId}/{type}")
    fun startASIT(
        @Path("userId") userId: String,
        @Path("petId") petId: String,
        @Path("type") medicalRecordType: String,
        @Body requestBody: StartASITRequestBody
    ): Completable

    @Headers("Content-type: application/json")
    @POST("api/medical-history/ASIT-given/{petId}/{type}")
    fun markAsGivenASIT(
        @Path("petId") petId: String,
        @Path("type") medicalRecordType: String,
        @Body requestBody: MarkGivenRequestBody
    ): Completable

    @Headers("Content-type: application/json")
    @POST("api/medical-history/ASIT-cancel/{petId}/{type}")
    fun cancelGivenASIT(
        @Path("petId") petId: String,
        @Path("type") medicalRecordType: String,
        @Body requestBody: MarkGivenRequestBody
    ): Completable

    @Headers("Content-type: application/json")
    @POST("api/medical-history/cancel/{petId}/{type}")
    fun cancelGiven(
        @Path("petId") petId: String,
        @Path("type") medicalRecordType: String,
        @Body requestBody: MarkGivenRequestBody
    ): Completable

    /**
     * Like deleteMedicalHistory, this sends the whole MedicalHistoryRecordEntity in a POST body.
     */
    @Headers("Content-type: application/json")
    @POST("api/medical-history/ASIT-delete/{petId}")
    fun deleteASIT(
        @Path("petId") petId: String,
        @Body requestBody: MedicalHistoryRecordEntity
    ): Completable

    @GET("api/calendar/{user_id}")
    fun getCalendar(@Path("user_id") userId: String): Single<CalendarResponse>

    /**
     * Album photos are fetched per user, not per pet.
     */
    @GET("api/photo-album/{user_id}")
    fun getAlbumPhotos(@Path("user_id") userId: String): Single<PetAlbumPhotosResponse>

    @Headers("Content-type: application/json")
    @POST("api/photo-album/add/{user_id}")
    fun addAlbumPhoto(
        @Path("user_id") userId: String,
        @Body requestBody: PetPhotoEntity
    ): Completable

    @Headers("Content-type: application/json")
    @POST("api/photo-album/delete/{user_id}")
    fun deleteAlbumPhotoPet(
        @Path("user_id") userId: String,
        @Body requestBody: PetPhotoDeleteBody
    ): Completable

    @Headers("Content-type: application/json")
    @PATCH("api/user/notifications/token/{user_id}")
    fun updateNotificationToken(
        @Path("user_id") userId: String,
        @Body requestBody: NotificationTokenBody
    ): Completable

    companion object {
        private const val unAuthorizedAPI = "unauthorizedApi"
        private const val authorizedAPI = "api"
    }

}
