// Stand-in for Firebase Authentication (firebase-auth, not served by any registry here): e-mail
// and password sign-in against the stand-in server (zenbebex.stub.StubServer, its auth/
// endpoints). Sign-in succeeds for an account the server registered, with its password, and is
// refused with a FirebaseAuthException otherwise; the ID token it hands out is the bearer token
// the server's api/ accepts. The signed-in user is kept in memory in the process.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import zenbebex.stub.StubClient

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        signIn("signIn", email, password)

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        signIn("signUp", email, password)

    fun sendPasswordResetEmail(email: String): Task<Void> = StubClient.call {
        StubClient.auth("resetPassword", "email" to email)
        null
    }

    private fun signIn(action: String, email: String, password: String): Task<AuthResult> = StubClient.call {
        val session = StubClient.auth(action, "email" to email, "password" to password)
        currentUser = FirebaseUser(
            session["uid"].asString,
            session["displayName"]?.takeUnless { it.isJsonNull }?.asString,
            session["idToken"].asString,
            session["refreshToken"].asString
        )
        AuthResult()
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

/**
 * The outcome of a sign-in; the app reads the user from FirebaseAuth.currentUser instead.
 */
class AuthResult internal constructor()

class FirebaseUser internal constructor(
    val uid: String,
    displayName: String?,
    @Volatile private var idToken: String,
    private val refreshToken: String
) {

    @Volatile
    var displayName: String? = displayName
        private set

    /**
     * forceRefresh gets a new ID token from the server with the refresh token; that fails once the
     * server has revoked it.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = StubClient.call {
        if (forceRefresh) {
            idToken = StubClient.auth("refresh", "refreshToken" to refreshToken)["idToken"].asString
        }
        GetTokenResult(idToken)
    }

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> = StubClient.call {
        StubClient.auth("profile", "idToken" to idToken, "displayName" to request.displayName)
        displayName = request.displayName
        null
    }
}

class GetTokenResult internal constructor(val token: String?)

class UserProfileChangeRequest private constructor(internal val displayName: String?) {

    class Builder {
        private var displayName: String? = null

        fun setDisplayName(displayName: String?): Builder = apply { this.displayName = displayName }

        fun build() = UserProfileChangeRequest(displayName)
    }
}

class FirebaseAuthException(message: String) : Exception(message)
