/*
 * Lets callers outside Koin fetch the ErrorDelegate. Each call resolves it through Koin, so Koin
 * must already be started.
 */
package com.zenbebex.android

import com.velrelia.apps.common.reamp.ErrorDelegate
import kotlin.LazyThreadSafetyMode
import org.koin.core.KoinComponent
import org.koin.core.inject

class SideInjector : KoinComponent {
    fun getErrorCommand(): ErrorDelegate {
        val errorDelegate by inject<ErrorDelegate>()
        return errorDelegate
    }
}
