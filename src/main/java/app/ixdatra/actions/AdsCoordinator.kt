/*
 * Routes ad requests for each scene to a provider and logs scene analytics. Banner and feed scenes
 * go to the shared loader registry, while other kinds use a default provider chosen from the
 * remote-config mode and cached per mode key. showAd and observeHelpLayout both return early for
 * disabled scenes. The copy-on-write lists let callers add and remove entries while others iterate
 * over them.
 */
package app.ixdatra.actions

import m1.AdLoaderRegistry as AdLoader
import analytics.Analytics
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import codec.PropertyKeys
import config.RemoteConfig as AppConfigService
import consent.AppsFlyerTracker
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar
import ads.revenue.AdManager
import ad.scene.AdScene
import ad.scene.HelpLayoutView
import ad.scene.AdKind as SceneKind
import provider.AdProvider
import actions.AdShowCallback
import actions.AdLoadAction as HelpLayoutBinder
import androidx.core.view.isVisible
import app.core.AppUtils
import w1.CallbackTask
import w1.ApiUtils as LifecycleLauncher
import app.text.Strings
import java.util.concurrent.CopyOnWriteArrayList

object AdsCoordinator {
    val adManagerLazy = lazy { AdManager() }
    /**
     * Provider cache keyed by AdType.key; getDefaultProvider fills it and findProvider scans it.
     */
    val providers: Lazy<HashMap<String, AdProvider>> =
        lazy { HashMap() }
    val adManager: Lazy<AdLoader> =
        lazy { AdLoader() }
    val listeners =
        CopyOnWriteArrayList<Any>()
    val observers =
        CopyOnWriteArrayList<Any>()
    val tasks =
        CopyOnWriteArrayList<Any>()
    /** Sinks told of ad events; Uppetora adds its AdEventSink. */
    val eventSinks =
        CopyOnWriteArrayList<Any>()
    /** Listeners of the scene keys ready to show; Uppetora adds one on first start. */
    val keySinks =
        CopyOnWriteArrayList<Any>()
    val globalObservers =
        CopyOnWriteArrayList<Any>()

    /** The Pangle SDK front Uppetora initializes. */
    val sdkClient: AdManager get() = adManagerLazy.value

    /** Drops a callback a screen left registered. */
    fun removeCallback(callback: Any) {
        // Only listeners and observers are cleared here; the other lists keep any entry for this
        // callback.
        listeners.remove(callback)
        observers.remove(callback)
    }

    /**
     * These aliases add no logic: loaderFor is providerFor, cacheFor and poolFor are
     * findProviderOrDefault, findPool is findProvider, and defaultPool is getDefaultProvider.
     */
    fun loaderFor(scene: AdScene): AdProvider = providerFor(scene)

    fun cacheFor(scene: AdScene): AdProvider = findProviderOrDefault(scene)

    fun poolFor(scene: AdScene): AdProvider = findProviderOrDefault(scene)

    fun findPool(scene: AdScene): AdProvider? = findProvider(scene)

    fun defaultPool(): AdProvider = getDefaultProvider()

    fun logSceneEvent(
        event: String,
        scene: AdScene,
        currentAdType: AdType,
    ) {
        Analytics.logEventWithParams(
            event,
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to scene.idString,
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to scene.nameFor(
                currentAdType
            ),
            Strings.decode(byteArrayOf()) to run {
                // Combines both consent states into a single value
                val intt = when {
                    // Both statuses equal to 2 give 0, only GDPR at 2 gives 1, only CCPA at 2
                    // gives 2, and neither gives 3; for example, GDPR 1 with CCPA 2 reaches the
                    // else arm.
                    AppsFlyerTracker.gdprConsentStatus == 2 && AppsFlyerTracker.ccpaConsentStatus == 2 ->
                        0

                    AppsFlyerTracker.gdprConsentStatus == 2 ->
                        1

                    AppsFlyerTracker.ccpaConsentStatus != 2 ->
                        3

                    else ->
                        2
                }
                intt.toString()
            },
        )
    }

    fun trackEvent(scene: AdScene, type: AdType) {
        logSceneEvent(Strings.decode(byteArrayOf()), scene, type)
    }
    fun showAd(
        activity: ComponentActivity,
        page: LifecycleOwner,
        scene: AdScene,
        uid: Int,
        callback: Turbimbar
    ) {
        // A disabled scene only hides the target view and never creates a task or requests an ad.
        if (!scene.enable) {
            callback.isVisible = false
            return
        }
        val task = CallbackTask(AdShowCallback(page, scene, uid, callback), 1)
        task.observe(page)
        providerFor(scene).loadAdWithContext(activity, scene, 0, task)
    }
    /**
     * Providers sit in a HashMap, so when several have the scene loaded, iteration order decides
     * which is returned; returns null when none has it.
     */
    fun findProvider(scene: AdScene): AdProvider? {
        return providers.value.values.firstOrNull { it.isLoaded(scene) }
    }
    /**
     * Picks the AdType whose mode equals the remote config mode; a config mode that matches no
     * entry yields AdType.fallback.
     */
    fun findCurrentMode(): AdType {
        return AdType.all.firstOrNull { it.mode == AppConfigService.getConfig().mode }
            ?: AdType.fallback
    }

    fun providerFor(scene: AdScene): AdProvider {
        if (scene.kind in arrayOf(
                SceneKind.BANNER, SceneKind.FEED
            )
        ) return getAdManager()

        // Every path for a non-banner, non-feed scene returns this default provider; the ready and
        // loaded checks only end the method early.
        val p = getDefaultProvider()
        if (p.isReady(scene)) return p
        if (p.isLoaded(scene)) return p

        // When the default is the registry and it has nothing loaded for the scene, isReady is
        // called but its result is not used.
        if (p == getAdManager()) {
            val adman = getAdManager()
            if (!adman.isLoaded(scene)) adman.isReady(scene)
        }
        return p
    }

    fun getAdManager(): AdLoader = adManager.value

    fun findProviderOrDefault(scene: AdScene): AdProvider {
        if (scene.kind in arrayOf(
                SceneKind.BANNER, SceneKind.FEED
            )
        ) return getAdManager()

        val p = providers.value.values.firstOrNull { it.isLoaded(scene) }
        return p ?: getDefaultProvider()
    }
    fun getDefaultProvider(): AdProvider {
        val type= findCurrentMode()
        // getOrPut stores the first provider resolved for a mode key, so later calls with that
        // mode reuse it without re-running the when.
        return providers.value.getOrPut(type.key) {
            when (type) {
                AdType.ADMOB -> getAdManager()
                AdType.MAX, AdType.PANGLE -> adManagerLazy.value
                else -> getAdManager()
            }
        }
    }

    fun observeHelpLayout(uid: Int, owner: LifecycleOwner, scene: AdScene, view: HelpLayoutView) {
        // Disabled scenes get no binder; otherwise the binder is handed to runOnLifecycle with the
        // owner.
        if (!scene.enable) return
        LifecycleLauncher.runOnLifecycle(owner) { HelpLayoutBinder(uid, owner, scene, view).invoke() }
    }
}
