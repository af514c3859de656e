/*
 * Reports the active network kind and the mobile generation using the system connectivity and
 * telephony services. Both return their unknown value before the SDK has a context.
 */
package com.bytedance.sdk.shortplay.internal.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.bytedance.sdk.shortplay.internal.PSSDKInternal

/** Network kind for the player's resolution choice and the events: -1 none, 0 mobile, 1 wifi. */
object NetworkUtil {
    @JvmStatic
    fun getNetworkType(): Int {
        val cm = PSSDKInternal.getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return -1
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return -1
        // Any active network without a cellular transport, ethernet included, counts as 1.
        return if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) 0 else 1
    }

    /** Mobile generation: 5, 4, 3, 2, or 0 when unknown. */
    @JvmStatic
    fun getDataNetworkType(): Int {
        val tm = PSSDKInternal.getContext()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return 0
        // Reading the data network type needs the phone-state permission; without it, the
        // SecurityException gives 0.
        val type = try { tm.dataNetworkType } catch (e: SecurityException) { return 0 }
        return when (type) {
            TelephonyManager.NETWORK_TYPE_NR -> 5
            TelephonyManager.NETWORK_TYPE_LTE -> 4
            // These five types count as 3G; every other known type, EDGE and GPRS included, falls
            // to 2.
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_EVDO_0 -> 3
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> 0
            else -> 2
        }
    }
}
