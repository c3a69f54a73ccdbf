/*
 * Decides where the splash screen leads by pairing the auth state from AuthCommand with the push
 * type supplied through onIntentType. The zipped result is written into SplashStateModel and
 * published. The view then calls either login or navToMain, which passes the stored type on to the
 * main screen.
 */
package com.zenbebex.android.view.splash

import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.AuthCommand
import com.zenbebex.android.view.login.LoginNavigationUnit
import com.zenbebex.android.view.main.MainNavigationUnit

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class SplashPresenter(
    private val authCommand: AuthCommand
) : BasePresenter<SplashStateModel>() {

    /**
     * A BehaviorSubject keeps the latest type, so a value sent before the zip subscribes is still
     * delivered.
     */
    private val additionalNavigationParam = BehaviorSubject.create<String>()

    override fun onPresenterCreated() {
        super.onPresenterCreated()

        // Navigates once both the auth state and the intent type are known
        Observable.zip(
            authCommand.isAuth(),
            additionalNavigationParam,
            BiFunction<Boolean, String, NavData> { b, s -> NavData(b, s) }
        )
            .throttleFirst(SPLASH_DELAY, TimeUnit.SECONDS)
            .subscribeOn(presenterScheduler)
            .onErrorReturn { NavData() }
            .subscribe {
                stateModel.navToMain = it.isAuth
                stateModel.navParam = it.navParam
                sendStateModel()
            }
            .clearByDestroy()
    }

    fun navToMain() {
        navigation.open(MainNavigationUnit(stateModel.navParam))
    }

    fun login() {
        navigation.open(LoginNavigationUnit())
    }

    fun onIntentType(extractType: String?) {
        // RxJava 2 subjects reject null, so a missing type is sent as an empty string.
        additionalNavigationParam.onNext(extractType.orEmpty())
    }

    companion object {
        private const val SPLASH_DELAY = 1L
    }

    class NavData(
        val isAuth: Boolean = false,
        val navParam: String = ""
    )

}
