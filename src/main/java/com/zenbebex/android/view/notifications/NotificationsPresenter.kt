/*
 * Presents the notification settings screen by loading the two switch values from userCommand each
 * time a view connects and sending each user toggle back to the server. All screen state lives in
 * the shared stateModel and reaches the view through sendStateModel. The progress flag is raised
 * when the presenter is created and cleared once the first load succeeds or fails. Each toggle
 * writes the new value into the model at once, then starts an update request; if that request
 * fails, the switch is flipped back and the error is shown.
 */
package com.zenbebex.android.view.notifications

import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.user.UserCommand
import io.reactivex.disposables.Disposable

class NotificationsPresenter(private val userCommand: UserCommand) : BasePresenter<NotificationsStateModel>() {

    /**
     * Keeps the running injection-agenda request so that a newer toggle can dispose of it before
     * starting its own.
     */
    private var updateSettingsDispose: Disposable? = null
    private var updateEmailSettingsDispose: Disposable? = null

    override fun onPresenterCreated() {
        super.onPresenterCreated()
        showProgress()
    }

    override fun onConnect() {
        super.onConnect()
        // Because this runs on every connect, a view that reconnects gets freshly loaded settings.
        requestSettings()
    }

    private fun requestSettings() {
        userCommand.getNotificationSettings()
            .subscribeOn(presenterScheduler)
            .subscribe({ settings ->
                with(stateModel) {
                    injectionAgenda = settings.injectionAgenda
                    emailNotification = settings.emailNotification
                    hideProgress()
                }
            }, { error ->
                showError(error)
                hideProgress()
            }).clearByDestroy()
    }

    private fun updateSettings(isChecked: Boolean) {
        // Disposing first means only the latest toggle's callbacks run, so a quick on-then-off
        // sequence can revert the switch only for the off request.
        updateSettingsDispose?.dispose()
        updateSettingsDispose = userCommand.updateNotificationSettings(isChecked)
            .subscribeOn(presenterScheduler)
            .subscribe({}, { error ->
                // The server keeps the old value, so the switch goes back to it.
                stateModel.injectionAgenda = !isChecked
                showError(error)
            })
    }

    private fun updateEmailSettings(isChecked: Boolean) {
        updateEmailSettingsDispose?.dispose()
        updateEmailSettingsDispose = userCommand.updateEmailNotificationSettings(isChecked)
            .subscribeOn(presenterScheduler)
            .subscribe({}, { error ->
                stateModel.emailNotification = !isChecked
                showError(error)
            })
    }


    private fun showProgress() {
        stateModel.progress = true
        sendStateModel()
    }

    private fun hideProgress() {
        stateModel.progress = false
        sendStateModel()
    }

    override fun onDestroyPresenter() {
        super.onDestroyPresenter()
        updateSettingsDispose?.dispose()
    }

    fun onInjectionAgenda(isChecked: Boolean) {
        stateModel.injectionAgenda = isChecked
        sendStateModel()
        updateSettings(isChecked)
    }

    fun onEmailNotification(isChecked: Boolean) {
        stateModel.emailNotification = isChecked
        updateEmailSettings(isChecked)
    }
}
