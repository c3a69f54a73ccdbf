/*
 * Reports whether the device's active network runs over cellular, Wi-Fi or Ethernet. It asks
 * ConnectivityManager through whichever API the running Android version supports. The manager is
 * fetched once, from the application context, when the service is built; if it is null, isOnline
 * returns false.
 */
package com.zenbebex.android.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Serwis sprawdzający dostępność sieci.
 */
class NetworkAvailabilityService(context: Context) {
    /**
     * Obiekt zarządzający połączeniem internetowym.
     */
    val connectivityManager: ConnectivityManager? = context.applicationContext.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager?

    /**
     * @return Prawda, jeśli urządzenie ma dostęp do internetu, fałsz w przeciwnym wypadku.
     */
    fun isOnline(): Boolean {
        var result = false
        // Android M added activeNetwork and NetworkCapabilities; older versions use the
        // NetworkInfo type check in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager?.activeNetwork
            network?.let {
                val netCapabilities = connectivityManager?.getNetworkCapabilities(it)
                // A network that lists none of these three transports leaves result false; this
                // tests the transport only, not whether the internet is actually reachable.
                netCapabilities?.let { cap ->
                    if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || cap.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) || cap.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET
                        )
                    ) {
                        result = true
                    }
                }
            }
        } else {
            connectivityManager?.let {
                val netInfo = it.activeNetworkInfo
                // A null activeNetworkInfo means there is no default network, so result stays
                // false.
                netInfo?.let { info ->
                    if (info.type == ConnectivityManager.TYPE_MOBILE || info.type == ConnectivityManager.TYPE_WIFI ||
                        info.type == ConnectivityManager.TYPE_ETHERNET
                    ) {
                        result = true
                    }
                }
            }
        }

        return result
    }
}
