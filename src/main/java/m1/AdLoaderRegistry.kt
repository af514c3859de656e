package m1

import app.ixdatra.actions.AdType
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import codec.PropertyKeys
import com.bumptech.glide.POOP_2
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAd
import app.flow.PageClickHandler
import app.ads.banner.AdResultHandler
import loaders.BannerProvider
import loaders.BaseOption
import app.ads.AppOpenAdLoader as CoverCache
import app.ads.DispatchFunction0
import loaders.FeedLoader
import loaders.FeedSource
import app.ads.FullScreenAdCallback as FullScreenCallback
import loaders.InterstitialProvider
import loaders.LaunchCallback
import app.ads.NativeAdHandler
import app.ads.NativeAdRenderer
import loaders.SplashLoader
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
        return bannerLoader.load(
            context.applicationContext,
            adUnitConfig,
            showTimeoutMs,
            refreshTimeoutMs
        )
    }

    // ── Loader resolution ───────────────────────────────────────────────────────

    fun resolveLoader(unitConfig: AdScene): RevenueHandler = when (unitConfig.kind) {
        AdKind.INTERSTITIAL -> interstitialLoader
        AdKind.APP_OPEN -> appOpenLoader
        AdKind.SPLASH -> nativeLoader
        AdKind.FEED -> feedLoader
        AdKind.NATIVE, AdKind.BANNER -> bannerLoader
        AdKind.REWARDED, AdKind.REWARDED_INTERSTITIAL -> rewardedInterstitialLoader
    }

    override fun isReady(unitConfig: AdScene): Boolean =
        resolveLoader(unitConfig).hasPendingAd(unitConfig)

    override fun isLoaded(unitConfig: AdScene): Boolean =
        resolveLoader(unitConfig).hasCache(unitConfig)

    override fun showAd(
        containerId: Int,
        lifecycleOwner: LifecycleOwner,
        unitConfig: AdScene,
        config: HelpLayoutView
    ) {
        val loader = bannerLoader
        if (loader.hasCache(unitConfig)) {
            NativeAdRenderer.showNativeAd(loader, unitConfig, containerId, lifecycleOwner, config)
            return
        }
        // No cached ad yet: show it once loading finishes.
        val entry = loader.getOrCreateEntry(unitConfig)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        entry.listener = NativeAdHandler(
            entry,
            loader,
            unitConfig,
            containerId,
            lifecycleOwner,
            config
        )
        ApiUtils.observeLifecycle(
            lifecycleOwner,
            CallbackTask(
                DispatchFunction0(
                    entry,
                    0
                ), 0
            )
        )
    }

    override fun showAdForResult(
        containerId: Int,
        lifecycleOwner: LifecycleOwner,
        unitConfig: AdScene,
        config: HelpLayoutView
    ): HelpLayoutView? {
        val loader = bannerLoader
        val entry = loader.getOrCreateEntry(unitConfig)

        if (!loader.hasCache(unitConfig)) {
            Strings.decode(byteArrayOf())
            val str1 = loader.state.name
            val str2 = loader.kind.label
            val str3 = entry.kind.label
            return null
        }

        Strings.decode(byteArrayOf())
        val str4 = loader.state.name
        val str5 = loader.kind.label
        val str6 = entry.kind.label
        val unit = loader.findEntry(unitConfig, containerId) ?: return null

        try {
            ApiUtils.observeLifecycle(
                lifecycleOwner,
                CallbackTask(FeedSource(unit, loader, unitConfig, 0), 0)
            )
            val task = CallbackTask(BaseOption(loader, config, unit, unitConfig), 0)
            task.attach(lifecycleOwner)
            if (unit.payload != null) {
                task.start()
                return config
            }
        } catch (e: Throwable) {
            val msg = e.message ?: ""
            unit.result = LabeledValue(
                null,
                Strings.decode(byteArrayOf()),
                msg
            )
            POOP_2.P999P(unit)
            (unit.payload as NativeAd?)?.let {
                POOP_2.POPO(unit)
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
        return interstitialLoader.load(app, unitConfig, 0, executor)
    }

    override fun showAdWithCallbacks(
        lifecycleOwner: ComponentActivity,
        unitConfig: AdScene,
        onResult: CallbackTask,
        refreshTimeoutMs: CallbackTask,
        requestTimeoutMs: CallbackTask
    ) {
        if (unitConfig.kind == AdKind.INTERSTITIAL) {
            interstitialLoader.showAd(lifecycleOwner, unitConfig, onResult, refreshTimeoutMs, requestTimeoutMs)
            return
        }

        val loader = appOpenLoader
        val entry = loader.getOrCreateEntry(unitConfig)
        val job = ApiUtils.launchOnLifecycle(lifecycleOwner, LaunchCallback(entry, refreshTimeoutMs, null))

        val result = AdResultHandler(1, job, onResult, requestTimeoutMs, refreshTimeoutMs)

        if (!loader.hasCache(unitConfig)) {
            result.invoke(PropertyKeys.resolve(Strings.decode(byteArrayOf())))
            return
        }

        val ad = entry.payload as AppOpenAd?
        if (ad != null) {
            ad.fullScreenContentCallback = FullScreenCallback(loader, entry, unitConfig, result, 0)
            POOP_2.POPP(entry)
            (entry.payload as AppOpenAd?)?.show(lifecycleOwner)
            entry.markShown()
            (entry.payload as AppOpenAd?)?.setOnPaidEventListener(
                PageClickHandler(29, loader, entry)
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
        interstitialLoader.showAd(activity, unitConfig, onResult, refreshTimeoutMs, requestTimeoutMs)
    }
}
