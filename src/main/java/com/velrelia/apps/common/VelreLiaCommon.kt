/*
 * Offers one init step, which applies ReampHotFix each time init is called.
 */
package com.velrelia.apps.common

import com.velrelia.apps.common.reamp.ReampHotFix

class VelreLiaCommon {
    fun init() {
        ReampHotFix().applyFix()
    }
}
