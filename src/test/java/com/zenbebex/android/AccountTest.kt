/*
 * Drives the log-in, sign-up, password-reset and owner's-data screens and the form validators,
 * with real activities under Robolectric talking to the server at the zenbebex.baseUrl system
 * property. UserAppTest holds the shared helpers: it creates accounts through the API or through
 * the app's AuthCommand, types into and clicks views by id, finds the latest shown AlertDialog,
 * and runs code while HTTP goes through a proxy that cannot be reached. A test builds one
 * activity, takes the next intent that the shadow application recorded, and opens it, so screens
 * follow one another as they would on a device. Server state is checked by reading the user's JSON
 * with the JWT that the app saved.
 */
package com.zenbebex.android

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velrelia.apps.common.StringProvider
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.auth.AuthController
import com.zenbebex.android.data.entity.UserBody
import com.zenbebex.android.domain.AuthCommand
import com.zenbebex.android.domain.validation.ConfirmPasswordValidator
import com.zenbebex.android.domain.validation.EmailValidator
import com.zenbebex.android.domain.validation.FullNameValidator
import com.zenbebex.android.domain.validation.NonEmptyDynamicMessageValidator
import com.zenbebex.android.domain.validation.PasswordValidator
import com.zenbebex.android.domain.validation.ValidatorHelper
import com.zenbebex.android.view.address.AddressActivity
import com.zenbebex.android.view.forgot_pass.ForgotPasswordActivity
import com.zenbebex.android.view.login.LoginActivity
import com.zenbebex.android.view.main.MainActivity
import com.zenbebex.android.view.owner.OwnersDataActivity
import com.zenbebex.android.view.signup.SignUpActivity
import com.zenbebex.android.view.splash.SplashActivity
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * Base of the account, settings and session tests: accounts made on the stand-in server through
 * the app's own commands, typing and tapping on screens, the dialogs the app shows, and a network
 * that fails.
 */
abstract class UserAppTest : AppTest() {

    /**
     * Every account the helpers create shares this password and full name, and tests also search
     * logs for PASSWORD to prove it was never written there.
     */
    companion object {
        const val PASSWORD = "secret1"
        const val NAME = "Ann Owner"
    }

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /**
     * Resolves T from the Koin container that the App started for this test; AppTest.stopApp stops
     * that container after each test, so call this only while a test runs.
     */
    inline fun <reified T : Any> koin(): T = KoinContextHandler.get().get()

    /**
     * The random UUID makes each address unique, so the server refuses an address as taken only
     * when a test registered it first.
     */
    fun newEmail() = "u${UUID.randomUUID()}@example.com"

    /** Registers an account on the server without signing in. */
    fun register(email: String) {
        // blockingGet waits on the calling thread, and the app's AuthCommand never sees this call,
        // so the app still starts signed out for this account.
        koin<ZenbebexApi>().registerUser(UserBody(email, PASSWORD, NAME)).blockingGet()
    }

    /** A new account, signed in through the app's AuthCommand (its JWT saved). */
    fun signUp(): String {
        // The app has to save the new account's JWT here, because serverUser reads with that
        // token.
        val email = newEmail()
        // Stays null until a callback runs: true on success, the Throwable on failure, so either
        // outcome ends the wait below.
        var result: Any? = null
        koin<AuthCommand>().createAccount(email, PASSWORD, PASSWORD, NAME)
            .subscribe({ result = true }, { result = it })
        waitUntil("the sign-up") { result != null }
        // On failure the Throwable sits in result, and assertEquals prints it in the failure
        // message.
        assertEquals(true, result)
        return email
    }

    /**
     * The `!!` throws unless signUp or a log-in has put a Firebase user in place.
     */
    val uid: String get() = FirebaseAuth.getInstance().currentUser!!.uid

    /** The user's data as the server holds it, read with the app's current token. */
    fun serverUser(): JsonObject {
        // Plain string concatenation, so the base URL must end with "/" for the path to join
        // correctly.
        val connection = URL(System.getProperty("zenbebex.baseUrl") + "api/user/$uid").openConnection() as HttpURLConnection
        // The request carries the app's own JWT, so it succeeds only if the app saved a token for
        // the signed-in user.
        connection.setRequestProperty("Authorization", "Bearer " + koin<AuthController>().jwt)
        // Reads the whole body and returns only its "data" object.
        return Gson().fromJson(connection.inputStream.reader().readText(), JsonObject::class.java)
            .getAsJsonObject("data")
    }

    /**
     * Gives null both for a missing key and for a JSON null, so assertions can compare against
     * null in one way; a nested object or array makes asString throw.
     */
    fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    /** Runs block while every connection fails: HTTP goes through a proxy whose host is unknown. */
    fun <T> offline(block: () -> T): T {
        (koin<Retrofit>().callFactory() as OkHttpClient).connectionPool().evictAll()
        // ".invalid" is a reserved top-level name that never resolves, so every proxied connection
        // fails. The pool was emptied first so that no open connection can be reused past the
        // proxy.
        System.setProperty("http.proxyHost", "no-such-host.invalid")
        System.setProperty("http.proxyPort", "9")
        // Clearing this list also removes the JVM's default exemptions for local hosts, so even a
        // server on localhost is reached only through the failing proxy.
        System.setProperty("http.nonProxyHosts", "")
        try {
            // The finally block restores direct connections even when block throws or an assertion
            // fails, so later tests are not left offline.
            return block()
        } finally {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
            System.clearProperty("http.nonProxyHosts")
        }
    }

    fun <T : Activity> startFromSplash(intent: Intent = Intent(app, SplashActivity::class.java)): T {
        // setup() runs Splash up to resumed, and its routing starts the next screen; nextStarted
        // then waits for that intent.
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        val next = nextStarted()
        // Splash may be handed its state twice (sent before and at its start): one screen opens.
        while (shadowOf(app).peekNextStartedActivity()?.component == next.component) shadowOf(app).nextStartedActivity
        // Throws ClassCastException at the caller if Splash opened a screen other than T.
        return open(next)
    }

    /**
     * setText fires the field's text watchers as typing would; the log-in test relies on this to
     * clear an error.
     */
    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * performClick runs the listener at once; work it posts to the main looper runs only when a
     * later wait idles the looper.
     */
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Null while the TextInputLayout shows no error.
     */
    fun Activity.errorOf(id: Int): String? = findViewById<TextInputLayout>(id).error?.toString()

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * Looks only at the most recently created dialog, so an older dialog that is still showing
     * goes unseen.
     */
    fun dialogShowing(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /** Waits for a shown dialog with this message and returns it. */
    fun dialog(message: String): AlertDialog {
        try {
            waitUntil("a dialog") { dialogShowing()?.message() == message }
        } catch (e: AssertionError) {
            // waitUntil reports a timeout through fail's AssertionError. This rethrow names the
            // expected message and the latest dialog's actual message.
            throw AssertionError("No dialog saying '$message'; the latest says '${(ShadowDialog.getLatestDialog() as? AlertDialog)?.message()}'")
        }
        return dialogShowing()!!
    }

    /** Taps a button of the dialog; its listener runs from the main looper. */
    fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        // A button click can post the dialog's work, such as dismissing, to the main looper;
        // idling runs it before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * The title view comes from appcompat's resources because the dialogs are appcompat
     * AlertDialogs; both this lookup and message() return null when the view is absent.
     */
    fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    fun string(id: Int): String = app.getString(id)
}

class AccountTest : UserAppTest() {

    @Test
    fun logInFromSplashOpensMainAndSendsThePushToken() {
        val email = newEmail()
        register(email)
        // The account exists but the app holds no token, so Splash has to route to LoginActivity.
        val login = startFromSplash<LoginActivity>()
        login.type(R.id.login_email, email)
        login.type(R.id.login_pass, PASSWORD)
        login.click(R.id.login_button)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        // The token is sent after Main opens, so the test polls the server until the stored token
        // equals the Firebase Messaging token.
        waitUntil("the push token on the server") {
            serverUser().getAsJsonObject("notificationSettings")?.str("token") ==
                    com.google.firebase.messaging.FirebaseMessaging.getInstance().token.result
        }
    }

    @Test
    fun logInShowsEachInvalidFieldAndRefusedCredentials() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // An address without "@" and a password with surrounding spaces: a single click sets an
        // error on each field, so validation does not stop at the first failure.
        login.type(R.id.login_email, "ann.example.com")
        login.type(R.id.login_pass, "  abc12 ")
        login.click(R.id.login_button)
        assertEquals(string(R.string.valid_email), login.errorOf(R.id.login_email_container))
        assertEquals(string(R.string.valid_password), login.errorOf(R.id.login_pass_container))

        // Typing clears the field's error.
        login.type(R.id.login_email, newEmail())
        assertNull(login.errorOf(R.id.login_email_container))
        login.type(R.id.login_pass, PASSWORD)
        login.click(R.id.login_button)
        // This address was never registered, and the server's refusal appears word for word.
        dialog("The e-mail address or the password is wrong")
        // A refused log-in starts no screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun signUpOpensOwnersDataAndTheTermsLinkABrowser() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.login_signup_btn)
        val signUp = open<SignUpActivity>(nextStarted())

        // single() also checks that the privacy text holds exactly one clickable span.
        val terms = (signUp.findViewById<TextView>(R.id.signup_privacy).text as Spanned)
            .let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }
        // Calling onClick directly runs the span's action without a touch at its text offset.
        terms.onClick(signUp.findViewById(R.id.signup_privacy))
        val browser = nextStarted()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://vetlab.example/en/terms-and-conditions/", browser.dataString)
        // With no browser installed the app says so.
        shadowOf(app).checkActivities(true)
        terms.onClick(signUp.findViewById(R.id.signup_privacy))
        dialog(string(R.string.error_no_browser_installed))
        // Dismissed so that later dialog waits cannot match this one.
        dialogShowing()!!.dismiss()

        signUp.type(R.id.signup_email, newEmail())
        signUp.type(R.id.signup_pass, PASSWORD)
        signUp.type(R.id.signup_pass_confirm, PASSWORD)
        signUp.type(R.id.signup_fullname, NAME)
        // The app is not debuggable here: what it sends, the password among it, stays out of the log.
        val logged = StringBuilder()
        // Collects every message written under OkHttpClient's logger name while the sign-up
        // request runs.
        val log = object : Handler() {
            override fun publish(record: LogRecord) { logged.append(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(log)
        try {
            signUp.click(R.id.signup_button)
            assertEquals(OwnersDataActivity::class.java.name, nextStarted().component!!.className)
        } finally {
            // The logger is global to the JVM, so the handler is removed even if the assertion
            // fails, and later tests' output is not collected.
            Logger.getLogger(OkHttpClient::class.java.name).removeHandler(log)
        }
        assertFalse(logged.contains(PASSWORD))
        // The name typed on the screen reached the server under the key "fullname".
        assertEquals(NAME, serverUser().str("fullname"))
    }

    @Test
    fun signUpChecksEachFieldAndShowsTheServersRefusal() {
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        signUp.type(R.id.signup_email, " ")
        signUp.type(R.id.signup_pass, "abc")
        // The confirmation matches the password, so its field shows no error even though the
        // password itself is refused: the two checks are separate.
        signUp.type(R.id.signup_pass_confirm, "abc")
        signUp.click(R.id.signup_button)
        assertEquals(string(R.string.valid_email), signUp.errorOf(R.id.signup_email_container))
        assertEquals(string(R.string.valid_password), signUp.errorOf(R.id.signup_pass_container))
        assertEquals(null, signUp.errorOf(R.id.signup_pass_confirm_container))
        // The full-name field was left empty, so it gets its own error in the same click.
        assertEquals(string(R.string.valid_fullname), signUp.errorOf(R.id.signup_fullname_container))

        val email = newEmail()
        // Registered beforehand so that the final submit is refused as a taken address.
        register(email)
        signUp.type(R.id.signup_email, email)
        signUp.type(R.id.signup_pass, PASSWORD)
        // Everything else is now valid, and only the confirmation differs by one character, so
        // only its error is checked.
        signUp.type(R.id.signup_pass_confirm, PASSWORD + "x")
        signUp.type(R.id.signup_fullname, NAME)
        signUp.click(R.id.signup_button)
        assertEquals(string(R.string.valid_confirm_password), signUp.errorOf(R.id.signup_pass_confirm_container))

        // No connection, then a taken e-mail: the server's message under the default title.
        signUp.type(R.id.signup_pass_confirm, PASSWORD)
        offline {
            signUp.click(R.id.signup_button)
            // Dismissed inside the block so that the next dialog wait cannot match this message.
            dialog(string(R.string.common_error_no_connect_msg)).dismiss()
        }
        // Outside offline the proxy properties are gone, so this request reaches the server and
        // gets the taken-address refusal.
        signUp.click(R.id.signup_button)
        val refused = dialog("The e-mail address is already in use by another account")
        assertEquals(string(R.string.common_error_title), refused.title())
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // Logs: the server's answer shows in its own dialog and is copied to the clipboard.
        refused.press(AlertDialog.BUTTON_NEUTRAL)
        val logs = dialogShowing()!!.message()!!
        assertTrue(logs.contains("The e-mail address is already in use by another account"))
        // The clipboard holds exactly the text that the logs dialog shows.
        assertEquals(logs, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun resetPasswordConfirmsAndGoesBackToLogin() {
        val email = newEmail()
        register(email)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.login_forgot_password)
        val reset = open<ForgotPasswordActivity>(nextStarted())

        // "ann" has no "@", so the e-mail check fails before any request is sent.
        reset.type(R.id.reset_email, "ann")
        reset.click(R.id.reset_button)
        assertEquals(string(R.string.valid_email), reset.errorOf(R.id.reset_email_container))

        reset.type(R.id.reset_email, newEmail())
        reset.click(R.id.reset_button)
        // An unregistered address is refused by the server with its own message.
        dialog("There is no account with this e-mail address").dismiss()

        reset.type(R.id.reset_email, email)
        reset.click(R.id.reset_button)
        dialog(string(R.string.reset_pass_success_msg)).press(AlertDialog.BUTTON_POSITIVE)
        // The positive button of the success dialog finishes the reset screen itself, which
        // returns the user to the log-in screen still below it rather than starting a new one.
        assertTrue(reset.isFinishing)
        assertTrue(!login.isFinishing)
    }

    @Test
    fun ownersDataSavesCountryPhoneAndAddressThenOpensMain() {
        // Signs up first so that a Firebase uid and a saved JWT exist for both the save and
        // serverUser.
        signUp()
        val owner = Robolectric.buildActivity(OwnersDataActivity::class.java).setup().get()
        owner.type(R.id.own_data_country, "Poland")
        owner.type(R.id.own_data_phone, "+48 600 100 200")
        owner.click(R.id.own_data_address_click)

        // The request intent is kept because receiveResult below has to be given the same intent.
        val request = nextStarted()
        val address = open<AddressActivity>(request)
        address.type(R.id.address_street, "Long St")
        address.type(R.id.address_house, "12")
        address.type(R.id.address_apartment, "3")
        address.type(R.id.address_city, "Gdansk")
        address.type(R.id.address_zip, "80-001")
        address.click(R.id.address_button)
        assertTrue(address.isFinishing)
        // Robolectric does not carry a result from one built activity to another, so the address
        // screen's result code and data are handed to the owner screen by hand.
        shadowOf(owner).receiveResult(request, shadowOf(address).resultCode, shadowOf(address).resultIntent)
        // The fields are joined as street, house, city, apartment, zip, so the apartment "3"
        // follows the city.
        waitUntil("the address shown") { owner.text(R.id.own_data_address) == "Long St 12 Gdansk 3 80-001" }

        owner.click(R.id.own_data_button)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        val user = serverUser()
        assertEquals("Poland", user.str("country"))
        assertEquals("+48 600 100 200", user.str("phone"))
        val saved = user.getAsJsonObject("address")
        assertEquals(
            listOf("Long St", "12", "3", "Gdansk", "80-001"),
            listOf("street", "house", "apartment", "city", "zip").map { saved.str(it) })
    }

    @Test
    fun ownersDataCanBeSkippedAndSaysWhenThereIsNoConnection() {
        signUp()
        val owner = Robolectric.buildActivity(OwnersDataActivity::class.java).setup().get()
        owner.type(R.id.own_data_country, "Poland")
        offline {
            // The save fails with no connection, and the owner screen shows a dialog with the
            // no-connection title and message.
            owner.click(R.id.own_data_button)
            val dialog = dialog(string(R.string.common_error_no_connect_msg))
            assertEquals(string(R.string.common_error_no_connect_title), dialog.title())
        }
        // The failed save starts no screen, so the user stays on the owner form.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // Skipping through the menu still opens Main after the failed save.
        shadowOf(owner).clickMenuItem(R.id.action_skip)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun validatorsCheckTheirRules() {
        // isValid() returns a result object, and its isValid flag is the verdict.
        fun valid(v: com.zenbebex.android.domain.validation.Validator) = v.isValid().isValid
        // Null, blank and an address without "@" fail; " a@b " passes even with its surrounding
        // spaces.
        assertEquals(listOf(false, false, false, true), listOf(null, " ", "ann.example.com", " a@b ").map { valid(EmailValidator(it)) })
        // " abc12 " fails and "abc123" passes.
        assertEquals(listOf(false, false, true), listOf(null, " abc12 ", "abc123").map { valid(PasswordValidator(it)) })
        // The confirmation must equal the password exactly: a blank pair, "abc12" and "abc123 "
        // with a trailing space all fail, and only an identical "abc123" passes.
        assertEquals(
            listOf(false, false, false, true),
            listOf(" " to " ", "abc123" to "abc12", "abc123" to "abc123 ", "abc123" to "abc123")
                .map { (p, c) -> valid(ConfirmPasswordValidator(p, c)) })
        assertEquals(listOf(false, true), listOf("  ", "Ann").map { valid(FullNameValidator(it)) })

        // Every item is checked and reports its own error; success runs only when all pass.
        val errors = mutableListOf<String>()
        val passed = mutableListOf<String>()
        var succeeded = false
        // Each item() is closed by save(), which adds it to the chain; start() then checks every
        // item and runs its block only if all of them pass.
        ValidatorHelper(StringProvider(app)).strategy()
            .item(EmailValidator("x")).error { errors += it }.success { passed += "email" }.save()
            .item(NonEmptyDynamicMessageValidator("", R.string.mrt_add_valid_msg, "Dose")).error { errors += it }.save()
            .item(FullNameValidator("Ann")).error { errors += it }.success { passed += "name" }.save()
            .start { succeeded = true }
        // Errors arrive in item order, and the dynamic validator formats its message with the
        // field name "Dose".
        assertEquals(listOf(string(R.string.valid_email), "Please fill in: Dose"), errors)
        // An item's success callback runs on its own when that item passes, even though other
        // items failed.
        assertEquals(listOf("name"), passed)
        assertTrue(!succeeded)
        // The same lists are reused: one passing item, so the errors stay as before and only the
        // start block runs.
        ValidatorHelper(StringProvider(app)).strategy()
            .item(FullNameValidator("Ann")).error { errors += it }.save()
            .start { succeeded = true }
        assertTrue(succeeded)
    }
}
