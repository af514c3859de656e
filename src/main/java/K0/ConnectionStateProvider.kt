/*
 * Maps the active network's transports to a connection state and folds that into connected or
 * disconnected.
 */
package K0

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.core.AppUtils
import network.ConnectionState
import network.NetworkState

/** The device's current connection, read from the ConnectivityManager. */
object ConnectionStateProvider {
    @JvmStatic
    fun current(): ConnectionState {
        val cm = AppUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return ConnectionState.UNKNOWN
        // No active network or capabilities gives NONE; a network with both Wi-Fi and cellular
        // reports WIFI, as Wi-Fi is checked first.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return ConnectionState.NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionState.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionState.MOBILE
            else -> ConnectionState.UNKNOWN
        }
    }

    /**
     * Only NONE counts as disconnected; UNKNOWN counts as connected.
     */
    @JvmStatic
    fun currentState(): NetworkState =
        if (current() == ConnectionState.NONE) NetworkState.NETWORK_DISCONNECTED else NetworkState.NETWORK_CONNECTED
}
