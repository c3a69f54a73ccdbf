/*
 * Integer codes for the four main tabs, stored in MainAStateModel.navState.
 */
package com.zenbebex.android.view.main

class NavState {
    companion object {
        const val PETS = 0
        const val CALENDAR = 1
        const val PHOTOS = 2
        const val SETTINGS = 3
    }
}
