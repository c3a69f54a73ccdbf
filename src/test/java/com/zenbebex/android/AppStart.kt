package com.zenbebex.android

import android.graphics.Bitmap
import android.graphics.Canvas
import com.zenbebex.android.view.splash.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command of the README, not part of the test run: Robolectric creates the real App,
 * opens SplashActivity against the server, follows it to the screen it opens and saves a PNG
 * screenshot of that screen to target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val activity = open<android.app.Activity>(nextStarted())
        waitUntil("the screen to settle") { true }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/start.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot of ${activity.javaClass.simpleName}: ${file.absolutePath}")
    }
}
