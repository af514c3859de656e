/*
 * Suspend action that forces the ad loader registry into existence, then initializes Mobile Ads
 * with a start-time listener; runCatching swallows any thrown failure.
 */
package app.ixdatra.actions

import m1.InitTimingListener
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import app.core.AppUtils

val initMobileAds: suspend CoroutineScope.() -> Unit = {
    runCatching {
        AdsCoordinator.getAdManager()
        val app = AppUtils.getApplication()
        val tag = System.currentTimeMillis()
        MobileAds.initialize(app, InitTimingListener(tag))
    }
}
