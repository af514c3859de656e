/*
 * Builds a string-keyed report map from stored entries, AdIdProvider's identifiers and device
 * flags, optional AppsFlyer fields and a detected network type. The linked map keeps insertion
 * order, so fields are serialized in the order they are set here. Boolean flags are turned into
 * text with toInt() and then toString(), and most other values go in as AdIdProvider holds them.
 * The network type is a fixed resolved string when either AppHelper check returns true. Otherwise
 * it is read from ConnectivityManager, with Ethernet checked first.
 */
package advertising

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import app.text.Strings
import codec.FeatureFlags
import codec.PropertyKeys
import com.appsflyer.AppsFlyerLib
import app.core.AppUtils as AppHelper
import storage.AppStorage
import w1.NetworkType

suspend fun buildReportPayload(installConflict: Long): Map<String, Any> {
    val payload = linkedMapOf<String, Any>()
    // The key is resolved through PropertyKeys before AppStorage is read, and the same pattern is
    // used for the stored fields at the end.
    payload[ReportKeys.storedEntryKey] = AppStorage.getString(PropertyKeys.resolve(Strings.decode(byteArrayOf())))
    // The conflict count is sent as its decimal string, so 42L becomes "42".
    payload[ReportKeys.installConflictKey] = installConflict.toString()
    payload[ReportKeys.adIdKey] = AdIdProvider.adId
    payload[ReportKeys.userIdKey] = AdIdProvider.fetchUserId()
    payload[ReportKeys.channelKey] = AdIdProvider.channel
    payload[ReportKeys.afChannelKey] = AdIdProvider.afChannel
    payload[ReportKeys.appsflyerIdKey] = AdIdProvider.appsflyerId
    // The AppsFlyer app ID and UID are added only when the feature flag is set. A null UID is
    // stored as an empty string rather than left out.
    if (FeatureFlags.appsFlyerEnabled) {
        payload[ReportKeys.afAppIdKey] = AdIdProvider.afAppId
        // The UID is left out when AppsFlyer fails
        runCatching {
            payload[ReportKeys.afUidKey] =
                AppsFlyerLib.getInstance().getAppsFlyerUID(AppHelper.getApplication()) ?: ""
        }
    }
    // The install source is left out of the map entirely, instead of being sent empty, when
    // AdIdProvider has none.
    if (AdIdProvider.installSource.isNotEmpty()) {
        payload[ReportKeys.installSourceKey] = AdIdProvider.installSource
    }
    payload[ReportKeys.packageNameKey] = AdIdProvider.packageName
    payload[ReportKeys.proxyKey] = AdIdProvider.isProxy.toInt().toString()
    payload[ReportKeys.appChannelKey] = AdIdProvider.appChannel
    payload[ReportKeys.deviceModelKey] = AdIdProvider.deviceModel
    payload[ReportKeys.vpnKey] = AdIdProvider.isVpn.toInt().toString()
    payload[ReportKeys.osVersionKey] = AdIdProvider.osVersion
    payload[ReportKeys.carrierKey] = AdIdProvider.carrier
    payload[ReportKeys.multiAppKey] = AdIdProvider.isMultiApp.toInt().toString()
    // If either check returns true, the connectivity lookup is skipped completely and a resolved
    // constant string is used instead.
    payload[ReportKeys.networkTypeKey] = if (AppHelper.runSafeCheck() || AppHelper.skipNetworkType()) {
        Strings.decode(byteArrayOf())
    } else {
        val connectivityManager = AppHelper.getApplication()
            .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager
        // Ethernet counts when its NetworkInfo is connected or still connecting. A missing manager
        // or missing Ethernet info makes both null-safe comparisons false, so isEthernet stays
        // false.
        val ethernetNetwork = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
        val isEthernet = ethernetNetwork?.state == NetworkInfo.State.CONNECTED ||
            ethernetNetwork?.state == NetworkInfo.State.CONNECTING
        val type = if (isEthernet) {
            NetworkType.ETHERNET
        } else {
            val cm = AppHelper.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
            val net = cm?.activeNetworkInfo
            // A null active network, or one that is not available, gives NONE. Wi-Fi gives WIFI,
            // and mobile is graded by subtype, so NETWORK_TYPE_LTE maps to MOBILE_4G and
            // NETWORK_TYPE_HSPA maps to MOBILE_3G.
            if (net != null && net.isAvailable) {
                when (net.type) {
                    ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                    ConnectivityManager.TYPE_MOBILE -> when (net.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS -> NetworkType.MOBILE_2G
                        TelephonyManager.NETWORK_TYPE_EDGE -> NetworkType.MOBILE_2G
                        TelephonyManager.NETWORK_TYPE_UMTS -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_CDMA -> NetworkType.MOBILE_2G
                        TelephonyManager.NETWORK_TYPE_EVDO_0 -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_EVDO_A -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_1xRTT -> NetworkType.MOBILE_2G
                        TelephonyManager.NETWORK_TYPE_HSDPA -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_HSUPA -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_HSPA -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.MOBILE_2G
                        TelephonyManager.NETWORK_TYPE_EVDO_B -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_EHRPD -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_GSM -> NetworkType.MOBILE_2G
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.MOBILE_4G
                        TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.MOBILE_4G
                        TelephonyManager.NETWORK_TYPE_NR -> NetworkType.MOBILE_5G
                        else -> {
                            // Subtypes not listed above fall back to matching the subtype name
                            // against three resolved strings. Any match gives MOBILE_3G, and no
                            // match gives UNKNOWN.
                            val subname = net.subtypeName
                            when {
                                subname.contains(PropertyKeys.resolve(Strings.decode(byteArrayOf()))) ||
                                    subname.contains(PropertyKeys.resolve(Strings.decode(byteArrayOf()))) ||
                                    subname.contains(PropertyKeys.resolve(Strings.decode(byteArrayOf()))) -> NetworkType.MOBILE_3G
                                else -> NetworkType.UNKNOWN
                            }
                        }
                    }
                    else -> NetworkType.UNKNOWN
                }
            } else {
                NetworkType.NONE
            }
        }
        // The enum name is sent with a resolved substring removed. If replace throws, the
        // unchanged name is used.
        val en = type.name
        runCatching { en.replace(Strings.decode(byteArrayOf()), "") }.getOrElse { en }.toString()
    }
    payload[ReportKeys.androidIdKey] = AdIdProvider.androidId
    payload[ReportKeys.runtSafKey] = AdIdProvider.runtSaf
    payload[ReportKeys.extraStoredEntryKey] = AppStorage.getString(PropertyKeys.resolve(Strings.decode(byteArrayOf())))
    // getValue's result is turned into text with toString() before it goes into the map.
    payload[ReportKeys.storedValueKey] = AppStorage.getValue(PropertyKeys.resolve(Strings.decode(byteArrayOf()))).toString()
    return payload
}
