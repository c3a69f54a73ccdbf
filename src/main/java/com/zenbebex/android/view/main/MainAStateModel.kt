/*
 * Holds the main screen's selected tab, which starts on pets.
 */
package com.zenbebex.android.view.main

import com.velrelia.apps.common.reamp.BaseStateModel

class MainAStateModel : BaseStateModel() {
    var navState = NavState.PETS
}
