/*
 * Classifies the active network from its ConnectivityManager capabilities, and wraps Android's
 * isToday check for timestamps.
 */
package app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.format.DateUtils as AndroidDateUtils
import core.AppContext

/**
 * The kind of connection the device has; the order is the one the analytics codes map from.
 */
enum class NetworkState { NONE, CELLULAR_2G, OTHER, WIFI, CELLULAR_4G, CELLULAR_3G, ETHERNET, VPN }

object DateUtils {
    @JvmStatic
    fun networkState(): NetworkState {
        val manager = AppContext.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, gives NONE.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NetworkState.NONE
        // Checked in this order, so a network with several transports takes the first match, for
        // example Wi-Fi over VPN; any cellular transport is reported as CELLULAR_4G, and
        // CELLULAR_2G and CELLULAR_3G are never returned here.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkState.ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkState.VPN
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.CELLULAR_4G
            else -> NetworkState.OTHER
        }
    }

    @JvmStatic
    fun isToday(time: Long): Boolean = AndroidDateUtils.isToday(time)
}
