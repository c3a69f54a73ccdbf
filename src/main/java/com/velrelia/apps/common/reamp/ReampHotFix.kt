/*
 * Replaces Reamp's global strategy with one that, after the usual activity-destroyed handling,
 * asks the presenter manager to release views still tied to the destroyed activity. applyFix has
 * to be called for this to take effect.
 */
package com.velrelia.apps.common.reamp

import android.app.Activity
import etr.android.reamp.mvp.PresenterManager
import etr.android.reamp.mvp.ReampStrategy

class ReampHotFix {


    fun applyFix() {
        PresenterManager.getInstance().strategy = HotFixReampStrategy()
    }

    // Releases presenter views left behind by a destroyed activity.
    private inner class HotFixReampStrategy : ReampStrategy() {

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            PresenterManager.getInstance().releasePhantomViews(activity)
        }
    }

}
