/*
 * Reads the active network's capabilities through the application's connectivity service.
 */
package app.drama.list

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.core.AppUtils

/** Whether the device has a connected network. */
fun AppUtils.isNetworkAvailable(): Boolean {
    val cm = application.getSystemService(ConnectivityManager::class.java) ?: return false
    // A null active network or null capabilities ends in false through the == true check.
    return cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
