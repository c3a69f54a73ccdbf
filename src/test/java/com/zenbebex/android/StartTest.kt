/*
 * Checks where the app sends a user at start. Splash hands a signed-out user to Login. After a
 * simulated restart it hands a signed-in user to MainActivity, on the pets tab by default, or on
 * the calendar tab when the intent carries the "MedicalRecord" type that a notification tap sets.
 */
package com.zenbebex.android

import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.zenbebex.android.data.auth.AuthController
import com.zenbebex.android.view.login.LoginActivity
import com.zenbebex.android.view.main.MainActivity
import com.zenbebex.android.view.main.calendar.TreatCalendarFragment
import com.zenbebex.android.view.main.pets.PetListFragment
import com.zenbebex.android.view.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

class StartTest : UserAppTest() {

    @Test
    fun splashSendsANewUserToLogin() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // With no user signed up, the splash screen starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun theAppStartsForASignedInUserAndSplashOpensMainOnPetsOrFromANotificationOnCalendar() {
        signUp()
        // The next start of the app, with this user signed in.
        stopKoin()
        app.onCreate()
        // Starting with a stored user sets the authorize listener on AuthController.
        assertNotNull(koin<AuthController>().authorizeListener)
        // The start also sends the current push token to the server.
        waitUntil("the push token on the server") {
            serverUser().getAsJsonObject("notificationSettings")?.str("token") ==
                    FirebaseMessaging.getInstance().token.result
        }

        val main = startFromSplash<MainActivity>()
        waitUntil("the pets tab") {
            main.supportFragmentManager.findFragmentById(R.id.fragment_container) is PetListFragment
        }
        // The selected bottom item must match the tab that is shown.
        assertEquals(R.id.bottom_menu_pets, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)

        // The "type" extra is what a push's content intent carries, and "MedicalRecord" selects
        // the calendar.
        val fromNotification = startFromSplash<MainActivity>(
            Intent(app, SplashActivity::class.java).putExtra("type", "MedicalRecord"))
        waitUntil("the calendar tab") {
            fromNotification.supportFragmentManager.findFragmentById(R.id.fragment_container) is TreatCalendarFragment
        }
        assertEquals(R.id.bottom_menu_calendar, fromNotification.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }
}
