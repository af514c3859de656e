/*
 * Gates each ad operation on the scene's enable flag, then hands it to AdsCoordinator: loaders
 * handle readiness, preloading and loading, and pools handle showing. A callback is wrapped in a
 * CallbackTask, which observes the caller's lifecycle before the work starts. Show requests run as
 * a ShowAdTask through TaskRunner.
 */
package ad.scene

import app.ixdatra.actions.AdsCoordinator
import app.download.ResourceMaps
import adshow.ShowAdTask
import app.analytics2.AnalyticsLogger as EventLogger
import android.content.Context
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import fenteren.surgenc.advanndin.irrndou.ratonfus.Turbimbar as ShowListener
import fenteren.surgenc.advanndin.invipunc.BaseActivity
import com.ss.ttvideoengine.pairDecodedWithString
import consent.AppsFlyerTracker as StatusFlags
import ad.scene.HelpLayoutView as AdListener
import app.text.Strings as StringCodec
import w1.CallbackTask
import tasks.TaskRunner
import trigger.AdTrigger
import e1.IxdaTraConstants

object AdSceneHelper {

    fun isReady(ad: AdScene): Boolean {
        // Checks enable first, so a disabled scene never reaches the loader.
        return ad.enable && AdsCoordinator.loaderFor(ad).isReady(ad)
    }

    fun reportEvent(event: String) {
        var state = 2
        val eventName = StringCodec.decode(byteArrayOf())
        val eventParam = pairDecodedWithString(event, byteArrayOf())
        val stateKey = StringCodec.decode(byteArrayOf())
        // Collapse the two status flags into a single state code
        val first = StatusFlags.gdprConsentStatus
        // If both flags are 2, the state is 0. If only the first is 2, it is 1. If only the second
        // is 2, it keeps its initial value of 2. If neither is 2, it is 3.
        if (first == 2 && StatusFlags.ccpaConsentStatus == 2) {
            state = 0
        } else if (first == 2) {
            state = 1
        } else if (StatusFlags.ccpaConsentStatus != 2) {
            state = 3
        }
        EventLogger.log(eventName, eventParam, stateKey to state.toString())
    }

    fun loadNoView(lifecycle: LifecycleOwner, ad: AdScene, listener: AdListener) {
        AdsCoordinator.observeHelpLayout(ad.sceneId, lifecycle, ad, listener)
    }

    /** A player-screen moment readies its ad: the exit dialog preloads its scene (as FrigcipatActivity does). */
    fun trigger(trigger: AdTrigger) = preload(IxdaTraConstants.PAGER_DIALOG)

    fun preload(ad: AdScene) {
        if (!ad.enable) return
        // Preloading has no caller to notify, so the task carries no callback.
        val callback = CallbackTask(null, 0)
        AdsCoordinator.loaderFor(ad).prepareAd(ad, callback)
    }

    fun showInLayout(activity: BaseActivity<*>, ad: AdScene, layout: FrameLayout, callback: (Boolean?) -> Unit) {
        if (!ad.enable) {
            // A disabled scene answers null at once, while showAd below answers false in the same
            // case.
            callback.invoke(null)
            return
        }
        val result = CallbackTask(callback, 0)
        result.observe(activity)
        val cfg = ad
        var poolCfg: AdScene = cfg
        var pool = AdsCoordinator.findPool(cfg)
        if (pool == null) {
            // No pool of its own: try the scene linked with this one, then the default pool
            val linked = ResourceMaps.pairs
                ?.firstOrNull { it.first == cfg || it.second == cfg }
            // For a pair (A, B), a request for A tries B's pool and the reverse, and a null
            // partner falls back to the scene itself. poolCfg switches only when that pool exists,
            // so the task gets the scene that owns the pool.
            val maybeOther = if (linked != null) {
                (if (linked.first == cfg) linked.second else linked.first) ?: cfg
            } else cfg
            pool = AdsCoordinator.findPool(maybeOther)
            if (pool != null) poolCfg = maybeOther
        }
        // If the linked scene also has no pool, the default pool is used with the original scene.
        if (pool == null) pool = AdsCoordinator.defaultPool()
        TaskRunner.launch(activity, ShowAdTask(poolCfg, pool, activity, layout, result, 2))
    }

    fun loadAd(ctx: Context, ad: AdScene,
        scene: Int = 0,
        callback: ((Boolean?) -> Unit)? = null)
    {
        if (!ad.enable) return

        val taskLoadAd = CallbackTask(callback, 0)
        // Only a context that is a LifecycleOwner can be observed; a plain Context leaves the task
        // unobserved.
        if (ctx is LifecycleOwner) taskLoadAd.observe(ctx)

        AdsCoordinator.loaderFor(ad).loadAdWithContext(ctx, ad, scene, taskLoadAd)
    }

    fun loadAndShow(
        owner: LifecycleOwner,
        ad: AdScene,
        listener: AdListener): AdListener? {
        val index = ad.sceneId

        // The index is read before this check, and a disabled scene returns null without tracking
        // an event.
        if (!ad.enable) return null

        val pool = AdsCoordinator.poolFor(ad)
        AdsCoordinator.trackEvent(ad, pool.adType())
        return pool.showAdForResult(index, owner, ad, listener)
    }

    fun showAd(
        ad: AdScene,
        owner: LifecycleOwner,
        scene: Int,
        callback: ((Boolean?) -> Unit)?) {
        if (!ad.enable) {
            // The callback is optional here, so a disabled scene reports false only when a
            // callback is given.
            callback?.invoke(false)
            return
        }
        val promise = CallbackTask(callback, 0)
        promise.observe(owner)
        val pool = AdsCoordinator.loaderFor(ad)
        pool.loadAd(ad, scene, promise)
    }

    fun showOnActivity(activity: ComponentActivity,
        ad: AdScene,
        task: () -> Unit,
        callback: (Boolean?) -> Unit) {
        if (!ad.enable) {
            callback.invoke(null)
            return
        }

        val result = CallbackTask(callback, 0)
        result.observe(activity)

        val pool = AdsCoordinator.poolFor(ad)
        // This builds the same task as showInLayout, but with the task lambda in place of a layout
        // and 3 instead of 2 as the last argument. The pool comes straight from poolFor, with no
        // linked-scene fallback.
        val req = ShowAdTask(ad, pool, activity, task, result, 3)
        TaskRunner.launch(activity, req)
    }

    fun showAdOnActivity(
        activity: ComponentActivity,
        ad: AdScene,
        listener: ShowListener) {
        // There is no enable check here: the scene goes straight to AdsCoordinator, with the
        // activity passed twice.
        AdsCoordinator.showAd(activity, activity, ad, ad.sceneId, listener)
    }

    fun showOnActivityDefault(
        activity: ComponentActivity,
        ad: AdScene,
        callback: (Boolean?) -> Unit) {
        // The task lambda is empty, so only the callback reacts to the show.
        showOnActivity(activity, ad, {},
            callback)
    }
}
