/*
 * Lets code outside Koin modules reach the Koin-managed FCM token service, resolved lazily on
 * first use.
 */
package com.zenbebex.android

import com.zenbebex.android.data.fcm.FcmTokenService
import kotlin.LazyThreadSafetyMode
import org.koin.core.KoinComponent
import org.koin.core.inject

class ServiceProvider : KoinComponent {

    val fcmTokenService by inject<FcmTokenService>()
}
