/*
 * Application start-up initialises the common library, starts Koin with every module in
 * Modules.all, then wires auth and FCM. Both setup steps resolve Koin-provided services, so they
 * must run after startKoin.
 */
package com.zenbebex.android

import android.app.Application
import com.velrelia.apps.common.VelreLiaCommon
import com.zenbebex.android.data.auth.AuthController
import com.zenbebex.android.view.splash.SplashNavigationUnit
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.inject

class App : Application(), KoinComponent {

    /**
     * Built on first access in setupFcm, which runs after Koin has started.
     */
    val serviceProvider by lazy {
        ServiceProvider()
    }

    override fun onCreate() {
        super.onCreate()

        VelreLiaCommon().init()

        startKoin {
            androidContext(this@App)
            modules(Modules.all)
        }

        setupAuth()
        setupFcm()
    }

    private fun setupFcm() {
        serviceProvider.fcmTokenService.initToken()
    }

    private fun setupAuth() {
        val authController by inject<AuthController>()
        // When the controller reports a loss of authorization, the splash screen opens from the
        // application context.
        authController.authorizeListener = object : AuthController.AuthorizeListener {
            override fun unauthorize() {
                SplashNavigationUnit().open(this@App)
            }

        }
    }
}
