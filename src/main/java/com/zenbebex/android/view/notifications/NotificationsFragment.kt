/*
 * Shows an injection agenda switch, an email notification switch and a progress view, and keeps
 * them matched to NotificationsStateModel. A user toggle goes through one of the two listeners to
 * the presenter. That produces new state, and onStateChanged then applies the progress, the switch
 * values and the default server error in that order. When the model's value differs from a switch,
 * the switch's listener is removed before setChecked and set again afterwards. This way, drawing
 * state is not reported back to the presenter as a user change. The email row and its description
 * are visible only while the injection agenda is on.
 */
package com.zenbebex.android.view.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.velrelia.apps.common.reamp.BaseFragment
import com.zenbebex.android.R
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.inject

class NotificationsFragment : BaseFragment<NotificationsPresenter, NotificationsStateModel>() {

    companion object {
        val TAG = NotificationsFragment::class.java.getName() + ".TAG"
    }

    /**
     * Each view is looked up once, on first access, and lazy keeps that result from then on,
     * including a null result.
     */
    private val notificationSwitch: SwitchCompat? by lazy {
        view?.findViewById<SwitchCompat>(R.id.notification_item_injection_agenda_switch)
    }

    private val emailNotificationContainer: View? by lazy {
        view?.findViewById<View>(R.id.settings_item_profile_email_notifications)
    }
    private val emailNotificationDescription: View? by lazy {
        view?.findViewById<View>(R.id.settings_item_profile_email_notifications_descr)
    }

    private val emailNotificationSwitch: SwitchCompat? by lazy {
        view?.findViewById<SwitchCompat>(R.id.notification_item_email_notifications_switch)
    }

    private val progress: View? by lazy {
        view?.findViewById<View>(R.id.progress)
    }

    /**
     * Reports a user toggle of the agenda switch. applySettings detaches this listener while it
     * sets the value from state.
     */
    private val listener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

            presenter.onInjectionAgenda(isChecked)
        }

    private val emailNotificationSwitchListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

            presenter.onEmailNotification(isChecked)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClicks()
    }

    private fun initClicks() {
        notificationAgendaSetListener()
        emailNotificationSetListener()
    }

    override fun onCreatePresenter(): ReampPresenter<NotificationsStateModel> {
        val presenter: NotificationsPresenter by inject()
        return presenter
    }

    override fun onStateChanged(sm: NotificationsStateModel) {
        applyProgress(sm)
        applySettings(sm)
        applyDefaultServerError(sm)
    }

    private fun applySettings(sm: NotificationsStateModel) {

        // If the switch is null, isChecked is null and the comparison is true, so the block runs
        // and its safe calls do nothing.
        if (sm.injectionAgenda != notificationSwitch?.isChecked) {
            notificationSwitch?.setOnCheckedChangeListener(null)
            notificationSwitch?.setChecked(sm.injectionAgenda)
            notificationAgendaSetListener()
        }

        // This runs on every state change, even when the switch value is unchanged, so visibility
        // always follows injectionAgenda. For example, injectionAgenda false hides both email
        // views.
        setEmailNotificationContainerVisibility(sm.injectionAgenda)

        if (sm.emailNotification != emailNotificationSwitch?.isChecked) {
            emailNotificationSwitch?.setOnCheckedChangeListener(null)
            emailNotificationSwitch?.setChecked(sm.emailNotification)
            emailNotificationSetListener()
        }
    }

    private fun setEmailNotificationContainerVisibility(visible: Boolean) {
        emailNotificationDescription?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        emailNotificationContainer?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    private fun notificationAgendaSetListener() {
        notificationSwitch?.setOnCheckedChangeListener(listener)
    }

    private fun emailNotificationSetListener() {
        emailNotificationSwitch?.setOnCheckedChangeListener(emailNotificationSwitchListener)
    }

    private fun applyProgress(sm: NotificationsStateModel) {
        progress?.setVisibility(if (sm.progress) View.VISIBLE else View.GONE)
    }

    override fun onCreateStateModel(): NotificationsStateModel {
        return NotificationsStateModel()
    }


}
