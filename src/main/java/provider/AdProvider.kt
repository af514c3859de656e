/*
 * The calls AdsCoordinator makes on one ad network. It covers loading by scene, with or without a
 * context, readiness and loaded checks, and showing. An ad is shown either into a container,
 * optionally returning the view, or full-screen in an activity with result and timeout callbacks.
 */
package provider

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import ad.scene.AdScene
import ad.scene.HelpLayoutView
import app.ixdatra.actions.AdType
import w1.CallbackTask

/** An ad network's loaders as AdsCoordinator uses them (the AdMob and the Pangle side). */
interface AdProvider {
    fun adType(): AdType
    fun loadAd(unitConfig: AdScene, showTimeoutMs: Int, refreshTimeoutMs: CallbackTask): CallbackTask
    fun loadAdWithContext(context: Context, adUnitConfig: AdScene, showTimeoutMs: Int, refreshTimeoutMs: CallbackTask): CallbackTask
    fun isReady(unitConfig: AdScene): Boolean
    /**
     * Implementers that do not override it answer with isReady.
     */
    fun isAdReady(unitConfig: AdScene): Boolean = isReady(unitConfig)
    fun isLoaded(unitConfig: AdScene): Boolean
    fun showAd(containerId: Int, lifecycleOwner: LifecycleOwner, unitConfig: AdScene, config: HelpLayoutView)
    /**
     * May give null instead of the view.
     */
    fun showAdForResult(containerId: Int, lifecycleOwner: LifecycleOwner, unitConfig: AdScene, config: HelpLayoutView): HelpLayoutView?
    fun prepareAd(unitConfig: AdScene, executor: CallbackTask): CallbackTask
    fun showAdWithCallbacks(lifecycleOwner: ComponentActivity, unitConfig: AdScene, onResult: CallbackTask, refreshTimeoutMs: CallbackTask, requestTimeoutMs: CallbackTask)
    fun showAdInActivity(activity: ComponentActivity, unitConfig: AdScene, onResult: CallbackTask, refreshTimeoutMs: CallbackTask, requestTimeoutMs: CallbackTask)
}
