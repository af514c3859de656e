/*
 * Implements AdProvider by sending each call to one of six per-format loaders, chosen from the
 * placement's kind. Fullscreen placements go to analytics and native placements to nativeLoader;
 * the other load and show paths use appOpenLoader. loaderFor maps every kind to its loader, and
 * the status checks isLoaded and isReady use it. The show methods wrap the caller's callbacks in
 * tasks tied to the activity or LifecycleOwner. For native ads, a task that cannot run yet is
 * parked on the entry. initSdk builds the PAGMSdk config and starts the SDK with a callback that
 * times initialization.
 */
package ads.revenue

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner

import com.bytedance.sdk.openadsdk.api.init.PAGMConfig
import com.bytedance.sdk.openadsdk.api.init.PAGMSdk
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd


import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

import ad.scene.AdKind as AdFormat
import ad.scene.AdScene as AdPlacement
import ad.scene.HelpLayoutView as NativeAdCallback

import deferred.DelayedAction

import dialog.DialogCallback

import loader.AdInteractionCallback
import app.ads.banner.BannerAdAdapter as AdLoaderHost
import app.ads.banner.AdResultHandler
import app.ads.banner.AnalyticsReporter
import app.ads.banner.AppOpenAdAdapter as AppOpenAdLoader
import app.ads.banner.ShowAdAction as LifecycleGuard
import loaders.LaunchCallback as LoadJobCallback
import loader.NativeAdLoader
import loader.NativeLoadCallback

import app.ixdatra.actions.AdType as AdNetwork

import provider.AdKeys
import provider.AdProvider

import app.text.Strings as StringDecoder

import codec.PropertyKeys as Strings
import app.download.DownloadManager as RevenueLoader

import w1.ApiUtils
import app.core.AppUtils as AppContextHolder
import w1.CallbackTask as LifecycleAction

class AdManager : AdProvider {
    val appOpenLoader = AppOpenAdLoader(AdFormat.APP_OPEN, 0)
    val analytics = AnalyticsReporter(AdFormat.FULLSCREEN, 0)
    val interstitialLoader = AdLoaderHost(AdFormat.INTERSTITIAL, 2)
    val rewardLoader = AdLoaderHost(AdFormat.REWARDED, 0)
    val nativeLoader = NativeAdLoader(AdFormat.NATIVE, 0)
    val splashLoader = AdLoaderHost(AdFormat.SPLASH, 1)

    init {
        ConcurrentHashMap<Any, Any>()
        ConcurrentHashMap<Any, Any>()
        ConcurrentHashMap<Any, Any>()
    }

    override fun loadAd(
        placement: AdPlacement,
        index: Int,
        callback: LifecycleAction
    ): LifecycleAction {
        // Only FULLSCREEN goes to analytics. Every other kind loads through appOpenLoader here, so
        // an INTERSTITIAL placement calls appOpenLoader.load, not interstitialLoader.
        if (placement.kind == AdFormat.FULLSCREEN) {
            return analytics.load(AppContextHolder.application(), placement, index, callback)
        }
        return appOpenLoader.load(AppContextHolder.application(), placement, index, callback)
    }

    override fun loadAdWithContext(
        context: Context,
        placement: AdPlacement,
        index: Int,
        callback: LifecycleAction
    ): LifecycleAction {
        // Native loads use the caller's application context rather than the holder's application,
        // and the `!!` throws NullPointerException if that context is null.
        return nativeLoader.load(context.applicationContext!!, placement, index, callback)
    }

    /**
     * Kinds with no branch of their own, such as SPLASH, fall through to splashLoader. isLoaded
     * and isReady both rely on this mapping.
     */
    fun loaderFor(placement: AdPlacement): RevenueLoader {
        return when (placement.kind) {
            AdFormat.APP_OPEN -> appOpenLoader
            AdFormat.FULLSCREEN -> analytics
            AdFormat.INTERSTITIAL -> interstitialLoader
            AdFormat.REWARDED -> rewardLoader
            AdFormat.NATIVE -> nativeLoader
            else -> splashLoader
        }
    }

    override fun showAdWithCallbacks(
        activity: ComponentActivity,
        placement: AdPlacement,
        onComplete: LifecycleAction,
        onShow: LifecycleAction,
        onFail: LifecycleAction
    ) {
        when (placement.kind) {
            AdFormat.FULLSCREEN -> analytics.show(activity, placement, onComplete, onShow, onFail)
            else -> {
                // Every non-fullscreen show goes through appOpenLoader whatever the kind. The
                // entry's payload is read as PAGAppOpenAd?, so a null payload skips the whole
                // apply block.
                val loader = appOpenLoader
                val entry = loader.taskFor(placement)
                // The job is bound to the activity's lifecycle and carries the entry and onShow.
                // resultHandler receives it so later results can act on the same job.
                val job = ApiUtils.launchOnLifecycle(activity, LoadJobCallback(entry, onShow, null))
                val resultHandler = AdResultHandler(0, job, onComplete, onFail, onShow)
                // If the placement is not ready, the handler gets a resolved message and the
                // method returns before any interaction callback is attached, so nothing is shown.
                if (!loader.isReady(placement)) {
                    resultHandler.invoke(Strings.resolve(StringDecoder.decode(byteArrayOf())))
                    return
                }
                val ad = entry.payload as PAGAppOpenAd?
                ad?.apply {
                    // The callback is attached before show(activity) so that events raised by the
                    // display reach resultHandler.
                    setAdInteractionCallback(
                        AdInteractionCallback(loader, entry, placement, resultHandler)
                    )
                    com.bumptech.glide.POOP_2.P9999("ad_show", "name" to entry.key)
                    this.show(activity)
                    // The entry is marked shown only after show(activity) returns without
                    // throwing.
                    entry.markShown()
                }
            }
        }
    }

    override fun showAdForResult(
        index: Int,
        owner: LifecycleOwner,
        placement: AdPlacement,
        callback: NativeAdCallback
    ): NativeAdCallback? {
        val entry = nativeLoader.taskFor(placement)
        try {
            // Both branches report the entry with a null third argument. A placement that is not
            // ready returns null right after that report.
            if (!nativeLoader.isReady(placement)) {
                StringDecoder.decode(byteArrayOf())
                nativeLoader.report(entry, placement, null)
                return null
            }
            StringDecoder.decode(byteArrayOf())
            nativeLoader.report(entry, placement, null)
            // The guard is registered with false here, while showAd passes true. Either way it is
            // tied to the owner's destruction.
            ApiUtils.runWhenDestroyed(owner, LifecycleAction(LifecycleGuard(false, entry, nativeLoader), 0))
            val task = LifecycleAction(NativeLoadCallback(0, nativeLoader, placement, entry, callback), 0)
            task.observe(owner)
            // The task is already observing the owner before this check. The caller's callback
            // comes back only when the payload is a non-null PAGNativeAd, and then only after the
            // task has run; otherwise the result is null.
            return if ((entry.payload as PAGNativeAd?) != null) {
                task.execute()
                callback
            } else {
                null
            }
        } catch (e: Throwable) {
            // Any Throwable from the steps above goes to NativeAdLoader.onError and yields null
            // instead of propagating.
            NativeAdLoader.onError(entry, e)
            return null
        }
    }

    override fun prepareAd(placement: AdPlacement, callback: LifecycleAction): LifecycleAction {
        return analytics.load(AppContextHolder.application(), placement, 0, callback)
    }

    fun initSdk(context: Context) {
        // The start time goes to SdkInitCallback, which turns it into elapsed seconds on success.
        val currentTimeMillis = System.currentTimeMillis()
        val builder = PAGMConfig.Builder().appId(AdKeys.APP_ID).appIcon(2131623937)
        var debuggable = false
        try {
            val applicationInfo = AppContextHolder.application().packageManager
                .getApplicationInfo(AppContextHolder.application().packageName, 0)
            // SDK debug logging follows the app's debuggable flag
            if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, debuggable stays false and the SDK is built with debug
            // logging off.
            e.printStackTrace()
        }
        val config = builder.debugLog(debuggable).build()
        PAGMSdk.init(AppContextHolder.application(), config, SdkInitCallback(currentTimeMillis))
    }

    override fun isLoaded(placement: AdPlacement): Boolean {
        // Loaded status is answered by the mapped loader's isLoading, using the same kind mapping
        // as isReady.
        return loaderFor(placement).isLoading(placement)
    }

    override fun showAdInActivity(
        activity: ComponentActivity,
        placement: AdPlacement,
        onComplete: LifecycleAction,
        onShow: LifecycleAction,
        onFail: LifecycleAction
    ) {
        // Unlike showAdWithCallbacks, this always shows through analytics, whatever the placement
        // kind.
        analytics.show(activity, placement, onComplete, onShow, onFail)
    }

    override fun isReady(placement: AdPlacement): Boolean {
        return loaderFor(placement).isReady(placement)
    }

    override fun showAd(
        index: Int,
        owner: LifecycleOwner,
        placement: AdPlacement,
        callback: NativeAdCallback
    ) {
        val entry = nativeLoader.taskFor(placement)
        try {
            // The guard is registered with true before the task is built, so it is in place on
            // both the immediate and the deferred path.
            ApiUtils.runWhenDestroyed(owner, LifecycleAction(LifecycleGuard(true, entry, nativeLoader), 0))
            // The task holds the owner and callback only through weak references, so it keeps
            // neither of them alive while it waits.
            val ownerWeakRef = WeakReference(owner)
            val callbackWeakRef = WeakReference(callback)
            val task = LifecycleAction(
                DialogCallback(callbackWeakRef, ownerWeakRef, nativeLoader, placement, entry, 1), 0
            )
            task.observe(owner)
            // When the ad is not ready, the task is stored in entry.pendingAction. A second call
            // for the same entry overwrites any action still waiting there.
            if (nativeLoader.isReady(placement)) {
                task.execute()
            } else {
                // Runs once the native ad becomes ready
                entry.pendingAction = DelayedAction(17, entry, task)
            }
        } catch (e: Throwable) {
            // Failures are routed to NativeAdLoader.onError, and the caller gets no result or
            // exception.
            NativeAdLoader.onError(entry, e)
        }
    }

    override fun adType(): AdNetwork {
        return AdNetwork.PANGLE
    }
}
