/*
 * Splash screen view. It builds its state model, gets SplashPresenter from Koin and hands the
 * launch intent's push type to the presenter on creation. It then turns each state change into
 * navigation to main or to login.
 */
package com.zenbebex.android.view.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velrelia.apps.common.reamp.BaseFragment
import com.zenbebex.android.R

import etr.android.reamp.mvp.ReampPresenter

import org.koin.android.ext.android.inject

class SplashFragment : BaseFragment<SplashPresenter, SplashStateModel>() {

    override fun onCreateStateModel(): SplashStateModel {
        return SplashStateModel()
    }

    override fun onCreatePresenter(): ReampPresenter<SplashStateModel> {
        val splashPresenter: SplashPresenter by inject()
        return splashPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null type is passed on as it is; the presenter converts it to an empty string.
        FcmExtractor().extractType(activity).let {
            presenter.onIntentType(it)
        }
    }

    /**
     * Each state change triggers navigation. A false navToMain, including the one set by the
     * presenter's error fallback, opens login.
     */
    override fun onStateChanged(sm: SplashStateModel) {
        if (sm.navToMain) {
            presenter.navToMain()
        } else {
            presenter.login()
        }
    }

    companion object {
        var TAG: String? = SplashFragment::class.java.name
    }
}
