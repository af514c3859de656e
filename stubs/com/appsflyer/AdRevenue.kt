// Stand-in for AppsFlyer's ad revenue API of SDK 6.15 (AFAdRevenueData, MediationNetwork, AppsFlyerLib.logAdRevenue);
// the registry serves af-android-sdk 6.13.0 only. The revenue goes out as a plain AppsFlyer event.
package com.appsflyer

enum class MediationNetwork { GOOGLE_ADMOB, CUSTOM_MEDIATION }

class AFAdRevenueData(
    val monetizationNetwork: String,
    val mediationNetwork: MediationNetwork,
    val currencyIso4217Code: String,
    val revenue: Double,
)

fun AppsFlyerLib.logAdRevenue(data: AFAdRevenueData, params: Map<String, Any?>) {
    val values = HashMap<String, Any>()
    params.forEach { (key, value) -> if (value != null) values[key] = value }
    values["af_revenue"] = data.revenue
    values["af_currency"] = data.currencyIso4217Code
    values["network"] = data.monetizationNetwork
    logEvent(app.core.AppUtils.application, "af_ad_revenue", values)
}
