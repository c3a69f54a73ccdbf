// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx, not served
// by any registry here): the object that the service extensions (Firebase.auth) hang on.
package com.google.firebase.ktx

object Firebase
