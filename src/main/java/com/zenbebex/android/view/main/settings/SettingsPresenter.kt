/*
 * Turns the settings screen's actions into navigation units opened through the inherited
 * navigation, or into a logout through authCommand. The profile and notifications screens open
 * with no arguments. The contact action takes its address from contactsCommand.
 */
package com.zenbebex.android.view.main.settings

import com.velrelia.apps.common.nav.EmailNavigationUnit
import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.domain.AuthCommand
import com.zenbebex.android.domain.ContactsCommand
import com.zenbebex.android.view.notifications.NotificationsNavigationUnit
import com.zenbebex.android.view.profile.ProfileNavigationUnit

class SettingsPresenter(
    private val authCommand: AuthCommand,
    private val contactsCommand: ContactsCommand
) : BasePresenter<SettingsStateModel>() {


    fun profile() {
        navigation.open(ProfileNavigationUnit())
    }

    fun notifications() {
        navigation.open(NotificationsNavigationUnit())
    }

    fun contactUs() {
        // The address is read again on every tap, not kept in a field.
        val email: String = contactsCommand.getEmail()
        navigation.open(EmailNavigationUnit(email))
    }

    fun logout() {
        // Only calls unauth; this presenter opens no screen after logout.
        authCommand.unauth()
    }
}
