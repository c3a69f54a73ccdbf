/*
 * Shows the settings screen and sends taps on its profile, notifications, contact and logout rows
 * to the presenter, which navigates or logs out. The presenter comes from Koin in
 * onCreatePresenter, and the state model is a new, empty SettingsStateModel. onStateChanged draws
 * nothing, so this screen does not change with state. Click listeners are set in onViewCreated,
 * once the layout inflated in onCreateView exists.
 */
package com.zenbebex.android.view.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrelia.apps.common.reamp.BaseFragment
import com.zenbebex.android.R
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.inject

class SettingsFragment : BaseFragment<SettingsPresenter, SettingsStateModel>() {

    companion object {
        val TAG: String = SettingsFragment::class.java.getName() + ".TAG"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClicks()
    }

    /**
     * Each lookup uses safe calls, so a row missing from the layout gets no listener instead of
     * causing a crash.
     */
    private fun initClicks() {
        view?.findViewById<View>(R.id.settings_item_profile)?.setOnClickListener {
            presenter.profile()
        }
        view?.findViewById<View>(R.id.settings_item_notifications)?.setOnClickListener {
            presenter.notifications()
        }
        view?.findViewById<View>(R.id.settings_item_contact)?.setOnClickListener {
            presenter.contactUs()
        }
        view?.findViewById<View>(R.id.settings_item_logout)?.setOnClickListener {
            presenter.logout()
        }
    }

    override fun onCreatePresenter(): ReampPresenter<SettingsStateModel> {
        val presenter: SettingsPresenter by inject()
        return presenter
    }

    override fun onStateChanged(stateModel: SettingsStateModel?) {

    }

    override fun onCreateStateModel(): SettingsStateModel {
        return SettingsStateModel()
    }

}
