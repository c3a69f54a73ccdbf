/*
 * An empty state model for the settings screen that adds nothing to BaseStateModel.
 */
package com.zenbebex.android.view.main.settings

import com.velrelia.apps.common.reamp.BaseStateModel

class SettingsStateModel : BaseStateModel()
