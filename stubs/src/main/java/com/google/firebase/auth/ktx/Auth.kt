// Stand-in for Firebase Authentication's Kotlin extension (firebase-auth-ktx, not served by any
// registry here): Firebase.auth gives the one FirebaseAuth of the process.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
