/*
 * Packs up to five untyped captured values and an integer kind into a no-argument function, so a
 * deferred action can be passed wherever a Function0 is expected. invoke switches on kind and
 * casts each slot to the type that branch needs, so a slot holding another type throws
 * ClassCastException. Kind 0, and any kind other than 1 to 3, run the same enlarge steps on two
 * different player activities. Kind 1 launches a banner task on a lifecycle, and kinds 2 and 3
 * wire callbacks into an ad provider. Every branch returns Unit.
 */
package app.dialog

import ad.scene.AdScene
import ad.scene.BaseConfigView
import ad.scene.HelpLayoutView
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import app.ads.banner.BannerHolder
import app.ads.banner.BannerLambda
import app.ads.config.AdConfig
import analytics.Analytics
import app.core.AppUtils
import app.detail.ActionTask
import app.download.AdProvider
import app.drama2.ProviderFunction
import app.ixdatra.actions.AdsCoordinator
import app.ixdatra.actions.CaseIndexTask
import app.ixdatra.actions.ResultCallback
import ixdatra.SceneSlot as SourceHolder
import w1.ApiUtils
import w1.CallbackTask
import app.text.Strings
import fenteren.surgenc.advanndin.invipunc.BaseActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Deferred action; [kind] selects the branch and how the captured values are read.
 */
class ActionLambda(
    val first: Any?,
    val flag: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Logs an analytics event with no extra parameters before changing any page state.
                val action = Strings.decode(byteArrayOf())
                val params = arrayOf<Pair<String, String>>()
                Analytics.logEvent(action, *params)
                val page = first as ManseeActivity
                // Marks the page as enlarged and turns off swiping in its pager; the safe call
                // skips this when the pager is null.
                page.isEnlarge = true
                page.viewPager?.isUserInputEnabled = false
                // The shared boolean ref is read at invoke time, so a value set after this action
                // was built still counts: true runs the function currently held in the third
                // slot's object ref, false hides the config view in the fourth slot.
                if ((flag as Ref.BooleanRef).element) {
                    val tasks = third as Ref.ObjectRef<Function0<*>>
                    tasks.element.invoke()
                } else {
                    val conf = fourth as BaseConfigView
                    AppUtils.hide(conf)
                }
                // Runs in both branches and drops the cache entry keyed by the holder's source
                // key.
                page.cache.remove((fifth as SourceHolder).source.key)
                return Unit
            }
            1 -> {
                // Both targets are held weakly; if either has been collected, the action does
                // nothing and returns Unit.
                val helpView = (first as WeakReference<HelpLayoutView>).get() ?: return Unit
                val owner = (flag as WeakReference<LifecycleOwner>).get() ?: return Unit
                val config = fifth as AdConfig
                // Starts a kind 1 BannerLambda tied to the owner's lifecycle, passing the banner
                // holder, scene, config and help view.
                ApiUtils.launchOnLifecycle(owner,
                    BannerLambda(1, third as BannerHolder, fourth as AdScene, config, helpView))
                return Unit
            }
            2 -> {
                val config = (first as AdScene)

                // Only scene ids 1 and 20 log an ad start with the provider's ad type; other
                // scenes skip the log but still load the ad.
                if (config.sceneId == 1 || config.sceneId == 20) {
                    AdsCoordinator.logAdStart(
                        Strings.decode(byteArrayOf()),
                        config,
                        (flag as AdProvider).adType()
                    )
                }

                val activity = third as BaseActivity
                val provider = flag as AdProvider

                // The shown callback is a fresh ProviderFunction, while the close and error paths
                // both lead to the dismiss callback from the fifth slot, through ResultCallback
                // and CaseIndexTask.
                val shownCallback = ProviderFunction(17)
                val showing = CallbackTask(shownCallback, 0)
                val dismissCallback = fifth as CallbackTask
                val closeCallback = ResultCallback(dismissCallback, 1)
                val closed = CallbackTask(closeCallback, 1)
                val error = CaseIndexTask(dismissCallback, 1)
                val errorWrapper = CallbackTask(error, 0)

                // The three wrapped callbacks are passed in shown, closed, error order after the
                // activity and scene.
                provider.loadAd(activity, config, showing, closed, errorWrapper)

                return Unit
            }
            3 -> {
                val config = (first as AdScene)

                // Unlike kind 2, every scene is tracked here, with no scene id check.
                AdsCoordinator.trackEvent(config, (flag as AdProvider).adType())

                val activity = third as ComponentActivity
                val provider = flag as AdProvider

                // The start callback is the caller's own function from the fourth slot, and errors
                // go through a kind 7 ActionTask that also receives the activity.
                val start = CallbackTask(fourth as Function0<*>, 0)
                val dismissCallback = fifth as CallbackTask
                val closeCallback = ResultCallback(dismissCallback, 0)
                val closed = CallbackTask(closeCallback, 1)
                val error = ActionTask(7, activity, dismissCallback)
                val errorWrapper = CallbackTask(error, 0)
                // This branch calls requestAd, whereas kind 2 calls loadAd.
                provider.requestAd(activity, config, start, closed, errorWrapper)

                return Unit
            }
            else -> {
                // Same steps as kind 0, but on RudeendActivity, setting storedFlag and clearing an
                // entry from playInfoMap.
                val action = Strings.decode(byteArrayOf())
                val params = arrayOf<Pair<String, String>>()
                Analytics.logEvent(action, *params)
                val page = first as RudeendActivity
                page.storedFlag = true
                page.viewPager()?.isUserInputEnabled = false
                if ((flag as Ref.BooleanRef).element) {
                    val tasks = third as Ref.ObjectRef<Function0<*>>
                    tasks.element.invoke()
                } else {
                    val conf = fourth as BaseConfigView
                    AppUtils.hide(conf)
                }
                page.playInfoMap.remove((fifth as SourceHolder).source.key)
                return Unit
            }
        }
    }
}
