package com.zenbebex.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Before
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenbebex.stub.StubServer
import java.net.BindException
import java.net.URL

/**
 * Base of the tests that run the whole app: Robolectric creates the real App, whose base URL
 * (the system property zenbebex.baseUrl that surefire sets) points at the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        init {
            val url = URL(System.getProperty("zenbebex.baseUrl"))
            try {
                StubServer.start(url.port)
            } catch (e: BindException) {
                // Already started by an earlier sandbox of this JVM.
            }
        }
    }

    /**
     * The host's part of a process start that Robolectric leaves out: it creates the manifest's
     * content providers (Picasso takes its context from its own), and each test is a new process,
     * while FileProvider and Picasso keep statics (path roots under the last test's folders, the
     * last test's Picasso) that a new process would not have.
     */
    @Before
    fun freshProcess() {
        val app = RuntimeEnvironment.getApplication()
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        val authority = "com.zenbebex.android.fileprovider"
        val provider = app.contentResolver.acquireContentProviderClient(authority)!!.localContentProvider!!
        provider.attachInfo(app, app.packageManager.resolveContentProvider(authority, 0))
        app.contentResolver.acquireContentProviderClient("com.zenbebex.android.com.squareup.picasso")!!.close()
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper until the condition holds, while the app's threads work. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        waitUntil("an activity to start") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
