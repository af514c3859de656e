/*
 * Implements AdProvider for the ADMOB type by holding one loader per AdKind and routing each
 * request to the loader for the scene's kind. Load calls go to the interstitial or app-open
 * loader, or to the native renderer when a Context is passed. Show calls first check isReady. When
 * an ad is cached they display the entry's payload; otherwise they either report failure through a
 * result callback or wait for loading to finish. The per-scene entry returned by taskFor is the
 * shared state: show paths read its payload and key, set its callback or result, and
 * showAdForResult releases it when showing throws.
 */
package m1

import app.ixdatra.actions.AdType
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import codec.PropertyKeys
import com.bumptech.glide.POOP_2
import app.ads.PaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAd
import app.ads.banner.AdResultHandler
import app.ads.RewardedAdLoader2 as BannerProvider
import app.ads.NativeAdCleanupTask as BaseOption
import app.ads.AppOpenAdLoader as CoverCache
import app.ads.BannerAdLoader as FeedLoader
import app.ads.NativeAdReleaseTask as FeedSource
import app.ads.FullScreenAdCallback as FullScreenCallback
import loaders.InterstitialProvider
import loaders.LaunchCallback
import app.ads.NativeAdHandler
import app.ads.NativeAdRenderer
import app.ads.RewardedInterstitialAdLoader as SplashLoader
import provider.AdProvider
import drama.task.LabeledValue
import ads.revenue.AdRevenueReporter as RevenueHandler
import ad.scene.AdKind
import ad.scene.AdScene
import ad.scene.HelpLayoutView
import app.text.Strings
import w1.ApiUtils
import app.core.AppUtils as AppContextHolder
import w1.CallbackTask
import java.util.concurrent.ConcurrentHashMap

class AdLoaderRegistry : AdProvider {

    @JvmField
    val appOpenLoader = CoverCache(AdKind.APP_OPEN, 1)
    @JvmField
    val interstitialLoader = InterstitialProvider(AdKind.INTERSTITIAL, 1)
    @JvmField
    val nativeLoader = SplashLoader(AdKind.SPLASH, 1)
    @JvmField
    val feedLoader = FeedLoader(AdKind.FEED, 1)
    @JvmField
    val bannerLoader = NativeAdRenderer(AdKind.NATIVE, 1)
    @JvmField
    val rewardedInterstitialLoader = BannerProvider(AdKind.REWARDED, 1)

    init {
        ConcurrentHashMap<Any, Any>()
        ConcurrentHashMap<Any, Any>()
        ConcurrentHashMap<Any, Any>()
    }

    override fun adType(): AdType = AdType.ADMOB

    override fun loadAd(
        unitConfig: AdScene,
        showTimeoutMs: Int,
        refreshTimeoutMs: CallbackTask
    ): CallbackTask {
        val app = AppContextHolder.getApplication()
        // Only INTERSTITIAL scenes go to the interstitial loader; every other kind, native and
        // rewarded ones included, is loaded by appOpenLoader.
        return if (unitConfig.kind == AdKind.INTERSTITIAL) {
            interstitialLoader.load(app, unitConfig, showTimeoutMs, refreshTimeoutMs)
        } else {
            appOpenLoader.load(app, unitConfig, showTimeoutMs, refreshTimeoutMs)
        }
    }

    override fun loadAdWithContext(
        context: Context,
        adUnitConfig: AdScene,
        showTimeoutMs: Int,
        refreshTimeoutMs: CallbackTask
    ): CallbackTask {
        // Loads through the native renderer whatever the scene's kind is, using the application
        // context, which outlives any Activity passed in.
        return bannerLoader.load(
            context.applicationContext,
            adUnitConfig,
            showTimeoutMs,
            refreshTimeoutMs
        )
    }

    // ── Loader resolution ───────────────────────────────────────────────────────

    fun resolveLoader(unitConfig: AdScene): RevenueHandler = when (unitConfig.kind) {
        // With no else branch this when must cover every AdKind, so a new kind fails to compile
        // until it is mapped here. NATIVE and BANNER share one loader, as do REWARDED and
        // REWARDED_INTERSTITIAL.
        AdKind.INTERSTITIAL -> interstitialLoader
        AdKind.APP_OPEN -> appOpenLoader
        AdKind.SPLASH -> nativeLoader
        AdKind.FEED -> feedLoader
        AdKind.NATIVE, AdKind.BANNER -> bannerLoader
        AdKind.REWARDED, AdKind.REWARDED_INTERSTITIAL -> rewardedInterstitialLoader
    }

    /**
     * Both readiness checks delegate to the loader chosen by resolveLoader, so they follow the
     * same kind mapping; isLoaded gives the same answer as isReady.
     */
    override fun isReady(unitConfig: AdScene): Boolean =
        resolveLoader(unitConfig).isReady(unitConfig)

    override fun isLoaded(unitConfig: AdScene): Boolean =
        resolveLoader(unitConfig).isReady(unitConfig)

    override fun showAd(
        containerId: Int,
        lifecycleOwner: LifecycleOwner,
        unitConfig: AdScene,
        config: HelpLayoutView
    ) {
        // Native scenes are always shown through bannerLoader, whatever unitConfig.kind is.
        val loader = bannerLoader
        // When an ad is already cached it is rendered into containerId at once and no callback is
        // registered.
        if (loader.isReady(unitConfig)) {
            NativeAdRenderer.showNativeAd(loader, unitConfig, containerId, lifecycleOwner, config)
            return
        }
        // No cached ad yet: show it once loading finishes.
        val entry = loader.taskFor(unitConfig)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // The callback field holds one value, so a second showAd for the same scene replaces the
        // pending request from the first.
        entry.callback = CallbackTask(NativeAdHandler(
            entry,
            loader,
            unitConfig,
            containerId,
            lifecycleOwner,
            config
        ), 1)
        // DispatchFunction0 kind 0: the pending callback is dropped with the screen
        ApiUtils.observeLifecycle(lifecycleOwner, CallbackTask({ entry.callback = null }, 0))
    }

    override fun showAdForResult(
        containerId: Int,
        lifecycleOwner: LifecycleOwner,
        unitConfig: AdScene,
        config: HelpLayoutView
    ): HelpLayoutView? {
        // Unlike showAd, this variant never waits. It returns null when no ad is cached and
        // returns config only when the claimed unit holds a payload.
        val loader = bannerLoader
        val entry = loader.taskFor(unitConfig)

        if (!loader.isReady(unitConfig)) {
            Strings.decode(byteArrayOf())
            val str1 = loader.name.name
            val str2 = loader.config.label
            val str3 = entry.slot.label
            return null
        }

        Strings.decode(byteArrayOf())
        val str4 = loader.name.name
        val str5 = loader.config.label
        val str6 = entry.slot.label
        // claimTask takes the cached unit for this container; a null claim leaves nothing to show,
        // so the method returns null.
        val unit = loader.claimTask(unitConfig, containerId) ?: return null

        try {
            // Ties a task over the claimed unit to lifecycleOwner before any rendering starts.
            ApiUtils.observeLifecycle(
                lifecycleOwner,
                CallbackTask(FeedSource(unit, loader, unitConfig, 0), 0)
            )
            val task = CallbackTask(BaseOption(loader, config, unit, unitConfig), 0)
            task.observe(lifecycleOwner)
            // The render task runs only when the unit has a payload. Without one, the method falls
            // through to return null, and the task stays registered as an observer.
            if (unit.payload != null) {
                task.execute()
                return config
            }
        } catch (e: Throwable) {
            // Any throwable from the steps above lands here. The message, or an empty string when
            // it has none, becomes the unit's result. A show failure and a close are logged under
            // the unit key, the native ad is destroyed if present, and the unit is released before
            // returning null.
            val msg = e.message ?: ""
            unit.result = LabeledValue(
                null,
                Strings.decode(byteArrayOf()),
                msg
            )
            POOP_2.P9999("ad_show_fail", "name" to unit.key)
            (unit.payload as NativeAd?)?.let {
                POOP_2.P9999("ad_close", "name" to unit.key)
                it.destroy()
            }
            unit.release()
            return null
        }
        return null
    }

    override fun prepareAd(
        unitConfig: AdScene,
        executor: CallbackTask
    ): CallbackTask {
        val app = AppContextHolder.getApplication()
        // Always prepares through the interstitial loader with a show timeout of 0, whatever the
        // scene's kind.
        return interstitialLoader.load(app, unitConfig, 0, executor)
    }

    override fun showAdWithCallbacks(
        lifecycleOwner: ComponentActivity,
        unitConfig: AdScene,
        onResult: CallbackTask,
        refreshTimeoutMs: CallbackTask,
        requestTimeoutMs: CallbackTask
    ) {
        // Interstitial scenes hand all callbacks to the interstitial loader; every other kind is
        // shown as an app-open ad.
        if (unitConfig.kind == AdKind.INTERSTITIAL) {
            interstitialLoader.showAd(lifecycleOwner, unitConfig, onResult, refreshTimeoutMs, requestTimeoutMs)
            return
        }

        val loader = appOpenLoader
        val entry = loader.taskFor(unitConfig)
        // The lifecycle-bound job is started before readiness is checked, so it exists even on the
        // fail path.
        val job = ApiUtils.launchOnLifecycle(lifecycleOwner, LaunchCallback(entry, refreshTimeoutMs, null))

        // The job, onResult and both timeout callbacks are bundled into one AdResultHandler. The
        // early fail call and the full-screen content callback both report through this same
        // object.
        val result = AdResultHandler(1, job, onResult, requestTimeoutMs, refreshTimeoutMs)

        if (!loader.isReady(unitConfig)) {
            result.invoke("fail") // the status string lost with the literals
            return
        }

        // The cast allows a null payload: a ready loader whose entry holds no AppOpenAd returns
        // without calling result at all.
        val ad = entry.payload as AppOpenAd?
        if (ad != null) {
            // The content callback is set before show so events from this showing reach it;
            // markShown follows show, and the paid listener is attached last.
            ad.setFullScreenContentCallback(FullScreenCallback(loader, entry, unitConfig, result, 0))
            POOP_2.P9999("ad_show", "name" to entry.key)
            (entry.payload as AppOpenAd?)?.show(lifecycleOwner)
            entry.markShown()
            (entry.payload as AppOpenAd?)?.setOnPaidEventListener(
                PaidEventListener(loader, entry, 0)
            )
        }
    }

    override fun showAdInActivity(
        activity: ComponentActivity,
        unitConfig: AdScene,
        onResult: CallbackTask,
        refreshTimeoutMs: CallbackTask,
        requestTimeoutMs: CallbackTask
    ) {
        // Every scene goes to the interstitial loader here, without the kind check that
        // showAdWithCallbacks makes.
        interstitialLoader.showAd(activity, unitConfig, onResult, refreshTimeoutMs, requestTimeoutMs)
    }
}
