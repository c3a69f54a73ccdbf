/*
 * Wraps Firebase email/password authentication and a backend registration call in RxJava Singles,
 * where login, token refresh and account creation end in a Firebase ID token. Each private helper
 * completes a Single from one Firebase Task's completion listener. Public methods chain these
 * helpers with flatMap, so sign-in always comes before the token request. All calls share one
 * lazily obtained FirebaseAuth, and the token and user-id calls read its current user.
 */
package com.zenbebex.android.data

import android.util.Log

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.entity.UserBody

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

class AuthService(private val zenbebexApi: ZenbebexApi) {

    /**
     * Resolved on first use, so FirebaseAuth is not touched until an auth method actually runs.
     */
    private val auth by lazy { Firebase.auth }

    /**
     * Used by subscribeOn for login and account creation; idle threads are reused.
     */
    private val scheduler: Scheduler = Schedulers.from(Executors.newCachedThreadPool())

    private val firebaseAuthErrorHandler = FirebaseAuthErrorHandler()

    /**
     * Signs in, then forces a fresh ID token for that user. A failure in either step goes through
     * the error handler.
     */
    fun login(email: String, password: String): Single<String> = signInUser(email, password)
        .flatMap { getUserToken(it) }
        .onErrorResumeNext { Single.error(firebaseAuthErrorHandler.handleError(it)) }
        .subscribeOn(scheduler)

    /**
     * Emits the signed-in user's uid, or an IllegalStateException error when nobody is signed in.
     */
    fun getUserId(): Single<String> = Single.fromCallable {
        auth.currentUser?.uid ?: throw IllegalStateException("User doesn't exist")
    }

    /**
     * With no signed-in user the callable returns null, which Single.fromCallable reports as an
     * error instead of reaching getUserToken.
     */
    fun refreshToken(): Single<String> = Single.fromCallable<FirebaseUser> {
        auth.currentUser
    }.flatMap { getUserToken(it) }

    /**
     * Completes only when Firebase invokes the listener; on success it re-reads the current user
     * from auth rather than from the task result.
     */
    private fun signInUser(email: String, password: String): Single<FirebaseUser> = Single.create {
        Log.d("@@@@@@", "signInUser $email")
        auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    Log.d("@@@@@@", "signInUser $email SUCCESS $user")
                    it.onSuccess(user!!)
                } else {
                    Log.d("@@@@@@", "signInUser $email ERROR ${task.exception}")
                    task.exception?.printStackTrace()
                    it.onError(task.exception)
                }
            }
    }

    private fun getUserToken(user: FirebaseUser) = Single.create<String> {
        Log.d("@@@@@@", "getUserToken $user ")
        // Passing true forces Firebase to fetch a new token instead of a cached one; a successful
        // task without a token still becomes an error.
        user.getIdToken(true)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result?.token
                    if (token != null) {
                        Log.d("@@@@@@", "getUserToken $user SUCCESS")
                        it.onSuccess(token)
                    } else {
                        Log.d("@@@@@@", "getUserToken $user ERROR ${task.exception}")
                        task.exception?.printStackTrace()
                        it.onError(NullPointerException("Received token is null: $token"))
                    }
                } else {
                    it.onError(task.exception)
                }

            }
    }

    /**
     * Emits a placeholder Any on success, since the caller only needs completion. Unlike login it
     * sets no subscribeOn, so the Firebase call starts on the subscribing thread.
     */
    fun resetPassword(email: String) = Single.create<Any> {
        Log.d("@@@@@@", "resetPassword $email ")
        auth.sendPasswordResetEmail(email)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d("@@@@@@", "resetPassword $email SUCCESS")
                    it.onSuccess(Any())
                } else {
                    Log.d("@@@@@@", "resetPassword $email ERROR ${task.exception}")
                    task.exception?.printStackTrace()
                    it.onError(task.exception)
                }
            }
    }.onErrorResumeNext { Single.error(firebaseAuthErrorHandler.handleError(it)) }


    /**
     * Registers the user through the backend API first, then signs in with the same credentials so
     * Firebase can issue a token; errors here skip firebaseAuthErrorHandler.
     */
    fun createAccount(
        email: String,
        password: String,
        confirmPass: String,
        name: String
    ): Single<String> =

        zenbebexApi.registerUser(UserBody(email, password, name))
            .flatMap {
                signInUser(email, password)
            }
            .flatMap { getUserToken(it) }
            .subscribeOn(scheduler)

    private fun updateUserName(user: FirebaseUser, name: String) = Single.create<FirebaseUser> {
        Log.d("@@@@@@", "updateUserName $name ")
        user.updateProfile(
            UserProfileChangeRequest.Builder()
                .setDisplayName(name)
                .build()
        )
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d("@@@@@@", "updateUserName $name SUCCESS ${auth.currentUser?.displayName}")
                    it.onSuccess(auth.currentUser!!)
                } else {
                    Log.d("@@@@@@", "updateUserName $name ERROR ${task.exception}")
                    task.exception?.printStackTrace()
                    it.onError(task.exception)
                }
            }
    }

    private fun createUserWithEmailAndPassword(
        confirmPass: String,
        password: String,
        email: String
    ): Single<FirebaseUser> = Single.create {
        Log.d("@@@@@@", "createUserWithEmailAndPassword $email")
        // Throwing inside Single.create is caught by RxJava and delivered as an error, so
        // mismatched passwords fail before any Firebase request.
        if (confirmPass != password)
            throw IllegalArgumentException("Password and Confirm password should be the same")

        auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    Log.d(
                        "@@@@@@",
                        "createUserWithEmailAndPassword $email SUCCESS $user"
                    )
                    it.onSuccess(user!!)
                } else {
                    Log.d(
                        "@@@@@@",
                        "createUserWithEmailAndPassword $email ERROR ${task.exception}"
                    )
                    task.exception?.printStackTrace()
                    it.onError(task.exception)
                }
            }
    }

}
