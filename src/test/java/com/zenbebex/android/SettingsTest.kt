/*
 * Drives the settings tab, profile, notification and push screens of a freshly signed-up user and
 * checks each outcome both on screen and in the user record read back from the server. Screens are
 * started with Robolectric, views are driven by id, and each started intent is checked by the
 * class name it targets. Token expiry and revocation are provoked by storing an invalid token and
 * by deleting the account over plain HTTP. The last two tests need no signed-in user: they build
 * the cache wrapper and the error mappers directly, around a proxy API and raw responses.
 */
package com.zenbebex.android

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.velrelia.apps.common.StringProvider
import com.velrelia.apps.common.error.ErrorHandlerInterceptorDelegate
import com.velrelia.apps.common.error.ServerErrorParseException
import com.velrelia.apps.common.error.ServerErrorResponse
import com.velrelia.apps.common.error.ServerException
import com.velrelia.apps.common.reamp.ErrorDelegate
import com.velrelia.apps.common.reamp.ErrorLogger
import com.velrelia.apps.common.reamp.ErrorState
import com.zenbebex.android.data.CacheService
import com.zenbebex.android.data.api.CacheWrapperZenbebexApi
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.auth.AuthController
import com.zenbebex.android.data.entity.UserDataResponse
import com.zenbebex.android.data.fcm.FcmService
import com.zenbebex.android.view.login.LoginActivity
import com.zenbebex.android.view.main.MainActivity
import com.zenbebex.android.view.main.pets.PetListFragment
import com.zenbebex.android.view.notifications.NotificationsActivity
import com.zenbebex.android.view.profile.ProfileActivity
import com.zenbebex.android.view.splash.SplashActivity
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.UnknownHostException

class SettingsTest : UserAppTest() {

    /**
     * Opens MainActivity through the explicit-intent helper; the declared return type fixes the
     * helper's type parameter.
     */
    private fun openMain(): MainActivity = open(Intent(app, MainActivity::class.java))

    /**
     * Presses the toolbar's Up button; Toolbar adds its navigation button as an ImageButton child
     * only when a navigation icon is set, so both are checked before the click.
     */
    private fun Activity.tapUp() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val up = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.firstOrNull { it is ImageButton }
        assertTrue("the toolbar shows an Up button", up != null && toolbar.navigationIcon != null)
        up!!.performClick()
    }

    /** The splash screen opened with this intent sends a signed-out user to Login. */
    private fun splashOpensLogin(splash: Intent) {
        // The intent must name SplashActivity explicitly; an implicit intent fails on component!!.
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // A signed-out user who passes through that splash screen must end on LoginActivity.
        assertTrue(startFromSplash<Activity>(splash) is LoginActivity)
    }

    /**
     * Null when the server record has no notificationSettings object yet.
     */
    private fun serverToken() = serverUser().getAsJsonObject("notificationSettings")?.str("token")

    @Test
    fun settingsTabOpensProfileNotificationsMailAndLogsOutToLogin() {
        signUp()
        val main = openMain()
        // Setting selectedItemId selects the tab as a tap would, firing the navigation listener.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_menu_settings
        // The logout row exists only once the settings tab's view has been inflated.
        waitUntil("the settings tab") { main.findViewById<View>(R.id.settings_item_logout) != null }

        main.click(R.id.settings_item_profile)
        // Each row is checked by the class that its started intent targets, in the order the rows
        // are clicked.
        assertEquals(ProfileActivity::class.java.name, nextStarted().component!!.className)
        main.click(R.id.settings_item_notifications)
        assertEquals(NotificationsActivity::class.java.name, nextStarted().component!!.className)
        main.click(R.id.settings_item_contact)
        // The contact row starts a chooser that wraps a SENDTO mailto intent, carried as
        // EXTRA_INTENT, with the address taken from the contact_email_value string.
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + string(R.string.contact_email_value), mail.dataString)

        // The current push token is read before logging out, so that its replacement can be
        // detected below.
        val pushToken = FirebaseMessaging.getInstance().token.result
        main.click(R.id.settings_item_logout)
        splashOpensLogin(nextStarted())
        // The push token is deleted: the next one is new.
        waitUntil("the push token deleted") { FirebaseMessaging.getInstance().token.result != pushToken }
        // Still signed out a moment later, and on the next start.
        Thread.sleep(500)
        // After the pause the user must still be signed out: no token is stored, and a fresh start
        // from splash ends on Login.
        waitUntil("the app to settle") { true }
        assertNull(koin<AuthController>().jwt)
        assertTrue(startFromSplash<Activity>() is LoginActivity)
    }

    @Test
    fun profileLoadsEditsAndSavesAndAsksBeforeLeavingWithChanges() {
        // signUp returns the new account's e-mail, which the profile screen must show once it has
        // loaded.
        val email = signUp()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        waitUntil("the profile") { profile.text(R.id.profile_email) == email }
        assertEquals(NAME, profile.text(R.id.profile_fullname))
        // The save button stays hidden until a field differs from the loaded values.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.profile_button).visibility)

        // A name made of a single space is invalid; saving it shows the valid_fullname error on
        // the field's container.
        profile.type(R.id.profile_fullname, " ")
        profile.type(R.id.profile_phone, "+48 600 100 200")
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.profile_button).visibility)
        profile.click(R.id.profile_button)
        assertEquals(string(R.string.valid_fullname), profile.errorOf(R.id.profile_fullname_container))

        profile.type(R.id.profile_fullname, "Ann Smith")
        profile.click(R.id.profile_button)
        waitUntil("the profile saved") { profile.findViewById<View>(R.id.profile_button).visibility == View.GONE }
        // Both edited fields must reach the server record.
        assertEquals(listOf("Ann Smith", "+48 600 100 200"), serverUser().let { listOf(it.str("fullname"), it.str("phone")) })
        // Saving with the button keeps the screen open; only a save from the leave dialog closes
        // it.
        assertFalse(profile.isFinishing)

        // Leaving with changes asks: Save saves them and closes (an invalid name keeps the screen
        // with its error), Discard leaves without.
        profile.type(R.id.profile_fullname, " ")
        // Up with unsaved changes shows the save-changes dialog instead of leaving, and its
        // positive button saves.
        profile.tapUp()
        dialog(string(R.string.dialog_save_changes_msg)).press(android.app.Dialog.BUTTON_POSITIVE)
        // The invalid name blocks that save: the error is shown and the screen stays open.
        assertEquals(string(R.string.valid_fullname), profile.errorOf(R.id.profile_fullname_container))
        assertFalse(profile.isFinishing)
        profile.type(R.id.profile_fullname, "Ann Smith")
        profile.type(R.id.profile_country, "Poland")
        profile.tapUp()
        dialog(string(R.string.dialog_save_changes_msg)).press(android.app.Dialog.BUTTON_POSITIVE)
        // A valid save from the dialog both stores the new country and finishes the screen, so the
        // wait needs both conditions.
        waitUntil("the country saved and the profile closed") { serverUser().str("country") == "Poland" && profile.isFinishing }
        // A new profile screen loads the saved country from the server.
        val again = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        waitUntil("the profile") { again.text(R.id.profile_country) == "Poland" }
        again.type(R.id.profile_country, "Spain")
        again.tapUp()
        // The negative button discards the change: the screen finishes at once and the server
        // still holds the earlier country.
        dialog(string(R.string.dialog_save_changes_msg)).press(android.app.Dialog.BUTTON_NEGATIVE)
        assertTrue(again.isFinishing)
        assertEquals("Poland", serverUser().str("country"))
    }

    @Test
    fun profileRemovesTheAccountAfterConfirmation() {
        val email = signUp()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The remove row lives on the profile screen, and the positive button of its confirmation
        // dialog deletes the account.
        profile.click(R.id.settings_item_remove_profile)
        dialog(string(R.string.settings_item_remove_profile_text_alert)).press(android.app.Dialog.BUTTON_POSITIVE)
        // Removal ends with the user signed out: the started splash screen leads to Login.
        splashOpensLogin(nextStarted())
        // The account is gone: signing in with it is refused.
        val login = open<LoginActivity>(Intent(app, LoginActivity::class.java))
        login.type(R.id.login_email, email)
        login.type(R.id.login_pass, PASSWORD)
        login.click(R.id.login_button)
        // Signing in with the removed account must surface the server's refusal as a dialog with
        // this text.
        dialog("The e-mail address or the password is wrong")
    }

    @Test
    fun notificationSwitchesAreSavedAndTheEmailRowShowsOnlyWhilePushIsOn() {
        signUp()
        // The controller is kept so that this screen can be destroyed before the second one opens.
        var screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup()
        var notifications = screen.get()
        // The progress view is gone once the settings have loaded.
        waitUntil("the settings loaded") { notifications.findViewById<View>(R.id.progress).visibility == View.GONE }
        // These lambdas read the var notifications on each call, so after it is reassigned below
        // they find views on the new screen.
        val emailRow = { notifications.findViewById<View>(R.id.settings_item_profile_email_notifications).visibility }
        val push = { notifications.findViewById<SwitchCompat>(R.id.notification_item_injection_agenda_switch) }
        val mail = { notifications.findViewById<SwitchCompat>(R.id.notification_item_email_notifications_switch) }
        // A new user starts with push off, and the e-mail row stays hidden while push is off.
        assertFalse(push().isChecked)
        assertEquals(View.GONE, emailRow())

        push().performClick()
        assertEquals(View.VISIBLE, emailRow())
        mail().performClick()
        waitUntil("both switches saved") {
            // The server record is read as text, so both flags must read "true".
            serverUser().getAsJsonObject("notificationSettings")?.let { it.str("isOn") to it.str("isEmailOn") } == ("true" to "true")
        }

        screen.pause().stop().destroy()
        screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup()
        notifications = screen.get()
        waitUntil("the settings loaded") { notifications.findViewById<View>(R.id.progress).visibility == View.GONE }
        // The reopened screen shows both switches as they are stored on the server.
        assertTrue(push().isChecked && mail().isChecked)
        // A change the server did not take is said, and its switch goes back.
        offline {
            mail().performClick()
            dialog(string(R.string.common_error_no_connect_msg)).dismiss()
            assertTrue(mail().isChecked)
            push().performClick()
            dialog(string(R.string.common_error_no_connect_msg)).dismiss()
            assertTrue(push().isChecked)
        }
        // Back online, turning push off hides the e-mail row at once, and the change is saved.
        push().performClick()
        assertEquals(View.GONE, emailRow())
        waitUntil("push off saved") { serverUser().getAsJsonObject("notificationSettings").str("isOn") == "false" }
    }

    @Test
    fun aNewTokenIsSentAndAPushShowsANotificationThatOpensSplashThenMain() {
        signUp()
        // create() runs the service's onCreate, so its callbacks can be called directly.
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // A new token must be sent to the server and replace the stored one.
        service.onNewToken("token-2")
        waitUntil("the new token on the server") { serverToken() == "token-2" }

        // Two pushes arrive, and afterwards the manager holds exactly one notification: the one
        // from the later push.
        service.onMessageReceived(RemoteMessage(mapOf("type" to "MedicalRecord"), RemoteMessage.Notification("Treatment", "Rex: drops today")))
        service.onMessageReceived(RemoteMessage(mapOf("type" to "News"), RemoteMessage.Notification("News", "A new feature")))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("News", shadowOf(notification).contentTitle)
        assertEquals("A new feature", shadowOf(notification).contentText)

        // The tap opens Splash with this push's own type, which leads to Main on Pets (a
        // "MedicalRecord" push leads to Calendar, see StartTest).
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals("News", tap.getStringExtra("type"))
        // The News type leads through splash to MainActivity, with the pets list in the fragment
        // container.
        val main = startFromSplash<MainActivity>(tap)
        waitUntil("a tab") { main.supportFragmentManager.findFragmentById(R.id.fragment_container) != null }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is PetListFragment)
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndARevokedSessionSignsOutToSplash() {
        val email = signUp()
        val authController = koin<AuthController>()
        // Storing a token the server cannot accept forces the refresh path on the next request.
        authController.saveJwt("expired")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        waitUntil("the profile") { profile.text(R.id.profile_email) == email }
        // Loading the profile must have replaced the invalid token with a refreshed one.
        assertNotEquals("expired", authController.jwt)

        // The account is removed elsewhere: its tokens are revoked and refreshing fails.
        val connection = java.net.URL(System.getProperty("zenbebex.baseUrl") + "api/user/$uid").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "DELETE"
        connection.setRequestProperty("Authorization", "Bearer " + authController.jwt)
        assertEquals(200, connection.responseCode)
        // The next profile load cannot refresh the token: the stored token is cleared, splash is
        // started and the server's message is shown.
        Robolectric.buildActivity(ProfileActivity::class.java).setup()
        val splash = nextStarted()
        assertNull(authController.jwt)
        dialog("Missing or invalid ID token")
        splashOpensLogin(splash)
    }

    @Test
    fun offlineTheCachedAnswersAreServedAndWithoutThemNoConnectionIsSaid() {
        val email = signUp()
        // Offline with nothing cached, the profile load shows the no-connection dialog with its
        // own title.
        offline {
            Robolectric.buildActivity(ProfileActivity::class.java).setup()
            val dialog = dialog(string(R.string.common_error_no_connect_msg))
            assertEquals(string(R.string.common_error_no_connect_title), dialog.title())
            dialog.dismiss()
        }
        // One online load stores the answer that the next offline load serves.
        Robolectric.buildActivity(ProfileActivity::class.java).setup().get().let { online ->
            waitUntil("the profile") { online.text(R.id.profile_email) == email }
        }
        offline {
            val cached = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
            waitUntil("the cached profile") { cached.text(R.id.profile_email) == email }
            // The cached answer carries the whole record, not only the e-mail.
            assertEquals(NAME, cached.text(R.id.profile_fullname))
        }
    }

    @Test
    fun theCacheWrapperStoresAnswersAndFallsBackOnlyOnNetworkFailures() {
        // Each proxy call returns whatever answer holds at that moment, so reassigning it changes
        // what the next call gets.
        var answer: Single<UserDataResponse> = Single.error(IOException("offline"))
        // Every method of the proxy returns answer, whatever its name or arguments.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ZenbebexApi::class.java)) { _, _, _ -> answer } as ZenbebexApi
        // A separate preferences file holds this wrapper's stored answers.
        val cached = CacheWrapperZenbebexApi(api, CacheService(app.getSharedPreferences("test-cache", Context.MODE_PRIVATE)))

        // Nothing stored yet: the network failure itself.
        assertTrue(cached.getUserData("u").test().errors().single() is IOException)
        // A success passes through and is stored.
        answer = Single.just(com.google.gson.Gson().fromJson("""{"data":{"email":"a@b.c"}}""", UserDataResponse::class.java))
        assertEquals("a@b.c", cached.getUserData("u").blockingGet().data!!.email)
        answer = Single.error(IOException("offline"))
        // A later network failure is answered from the stored value.
        assertEquals("a@b.c", cached.getUserData("u").blockingGet().data!!.email)
        // A server's refusal is not hidden by the stored answer.
        answer = Single.error(ServerException(ServerErrorResponse()))
        // A ServerException is passed on even though a stored answer exists.
        assertTrue(cached.getUserData("u").test().errors().single() is ServerException)
    }

    @Test
    fun serverErrorsAreParsedAndTurnedIntoTheDialogsTitleAndMessage() {
        val delegate = ErrorHandlerInterceptorDelegate()
        // Codes 200 and 304 are not errors: throwIfError returns false without throwing.
        assertFalse(delegate.throwIfError(ErrorHandlerInterceptorDelegate.ErrorResponse(200, "OK", "{}")))
        assertFalse(delegate.throwIfError(ErrorHandlerInterceptorDelegate.ErrorResponse(304, "Not Modified", "")))
        // Returns the exception thrown for this code and body, and fails the test if nothing is
        // thrown.
        fun thrown(code: Int, body: String): ServerException = try {
            delegate.throwIfError(ErrorHandlerInterceptorDelegate.ErrorResponse(code, "Status", body))
            // Kotlin sees fail() as returning Unit, so the throw gives this branch the type
            // Nothing and lets the try expression be a ServerException.
            fail("no error for $code"); throw AssertionError()
        } catch (e: ServerException) { e }
        // A JSON body is parsed, and its message field becomes errorData.message.
        val refused = thrown(404, """{"status":404,"detail":"Not Found","message":"Pet 1 not found"}""")
        assertEquals("Pet 1 not found", refused.errorData.message)
        // A body that is not JSON yields the subclass ServerErrorParseException, whose status
        // still comes from the HTTP code, here 502.
        val unparsable = thrown(502, "<html>Bad Gateway</html>")
        assertTrue(unparsable is ServerErrorParseException)
        assertEquals(502, unparsable.errorData.status)

        val errors = ErrorDelegate(StringProvider(app), ErrorLogger())
        // Each result is the needShow flag, title and message of an ErrorState filled for the
        // throwable.
        fun shown(t: Throwable?) = ErrorState().also { errors.fillError(it, t) }.let { listOf(it.needShow(), it.getTitle(), it.getMessage()) }
        val title = string(R.string.common_error_title)
        // An unknown host counts as no connection and gets that title and message.
        assertEquals(listOf(true, string(R.string.common_error_no_connect_title), string(R.string.common_error_no_connect_msg)),
            shown(UnknownHostException("api")))
        // A parsed server error shows the server's own message.
        assertEquals("Pet 1 not found", shown(refused)[2])
        // An unparsable server error has no message to show, so the message is empty.
        assertEquals("", shown(unparsable)[2])
        // Any other throwable gets the generic title and the common_error message.
        assertEquals(listOf(true, title, string(R.string.common_error)), shown(IllegalStateException("x")))
    }
}
