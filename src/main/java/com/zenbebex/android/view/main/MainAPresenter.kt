/*
 * Keeps the main screen's selected tab in the state model and sends every change to the view. On
 * creation it reads the launch string from MainNavigationUnit and opens the calendar tab if
 * FcmExtractor reports a calendar message.
 */
package com.zenbebex.android.view.main

import com.velrelia.apps.common.reamp.BasePresenter
import com.zenbebex.android.view.splash.FcmExtractor

class MainAPresenter : BasePresenter<MainAStateModel>() {

    override fun onPresenterCreated() {
        super.onPresenterCreated()

        val messageType = navigation.getData(MainNavigationUnit())

        // Only a calendar message switches the start tab; either way the tab is sent to the view.
        if (FcmExtractor().isCalendarMessage(messageType)) {
            // navToCalendar already sends the state, so a calendar message sends it twice.
            navToCalendar()
        }
        sendStateModel()
    }

    fun navToPets() {
        stateModel.navState = NavState.PETS
        sendStateModel()
    }

    fun navToCalendar() {
        stateModel.navState = NavState.CALENDAR
        sendStateModel()
    }

    fun navToPhotos() {
        stateModel.navState = NavState.PHOTOS
        sendStateModel()
    }

    fun navToSettings() {
        stateModel.navState = NavState.SETTINGS
        sendStateModel()
    }
}
