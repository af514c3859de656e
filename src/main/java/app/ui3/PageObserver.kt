/*
 * PageObserver is a one-argument callback whose behaviour is chosen by the kind number fixed at
 * construction, and each branch casts the argument to the type it expects. Kinds 0 and 4 show ads
 * in the primary and secondary slots, 1 and 3 handle rating and popups, 2 configures a Jostio, and
 * 5 and 6 react to option keys and session changes. Kinds talk through the shared activity: kind 5
 * sets layoutHelpShown, which kind 4 reads, and kind 6 builds a kind-3 observer as a popup's
 * dismissal handler.
 */
package app.ui3

import app.data.DramaItem

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import ad.AdController as SceneAds
import analytics.Analytics
import app.core.AppUtils
import app.core.InstallTimeTracker
import app.core.StringPair
import app.detail.FeedViewModel
import app.drama.flow.ConfigManager as DramaFlowConfig
import app.events2.EventBus
import app.events2.AdState as EventThread
import app.events2.Subscription
import app.ui3.ActivityActionHandler as PageAction
import app.text.Strings
import databinding.ActivityEnlslasBinding as ActivityBinding
import app.holder.EmptyRegistry as SessionCoordinator
import fenteren.surgenc.advanndin.irrndou.R
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Jostio
import app.feature.FeatureGate
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.launch
import popup.PopupConfig
import popup.PopupManager
import popup.callback.PopupListener
import prefs.PreferenceHub
import l0.SessionHolder
import l0.SessionManager
import toast.ToastEvent
import app.core.AppUtils as AppContextHolder
import viewModel.ToastDispatcher
import viewModel.ToastTexts

/**
 * kind selects the branch in invoke; any value outside 0 to 6 falls to the else branch.
 */
class PageObserver(val kind: Int, val activity: EnlslasActivity) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when(kind){
            0->{
                // The cast throws ClassCastException if the argument is not a Boolean.
                arg as Boolean
                SceneAds.loadAndShow(activity, activity.getPrimaryOption(), (activity.binding as ActivityBinding).turbimbarStart)
            }

            1->{
                val count = arg as Int
                // With a count of 4 or more the app store page opens, so 4 opens the store and 3
                // shows the rate-later toast.
                if (count >= 4) {
                    val context: Context = activity
                    val pkg = AppUtils.getAppContext().packageName
                    val marketUri = Uri.parse(context.getString(R.string.store_uri) + pkg + Strings.decode(byteArrayOf()))
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context,
                    // and setPackage restricts it to the store app named in resources.
                    val marketIntent = Intent(Intent.ACTION_VIEW, marketUri).apply { setPackage(context.getString(R.string.store_package)); addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    // When no activity matches the store-package intent, the same package name is
                    // opened through the web store URL instead.
                    try { context.startActivity(marketIntent) } catch (e: ActivityNotFoundException) { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.store_web_url) + pkg + Strings.decode(byteArrayOf())))) }
                } else {
                    ToastDispatcher.show(ToastEvent(
                        ToastTexts.instance.texts(R.string.toast_rate_later)
                    ))
                }
            }

            2->{
                (arg as Jostio).config = DramaFlowConfig.getConfig().settings.value
                arg.bind()
                // The Jostio's cc callback runs PageAction kind 0 against the same activity.
                arg.cc = { PageAction(0, activity)() }
            }

            3->{
                arg as View
                // Any popup state already held is reset before a new one is built.
                PopupManager.get().reset()
                // Screen width from the window manager, -1 when it is not available
                val windowManager = AppContextHolder.context().getSystemService("window") as WindowManager?
                val screenWidth = if (windowManager == null) {
                    -1
                } else {
                    val point = Point()
                    windowManager.defaultDisplay.getSize(point)
                    point.x
                }
                // The popup is placed horizontally at screen width minus toPx(56f), so if
                // toPx(56f) returns 168, a 1080 px screen gives 912.
                val popupWidth = screenWidth - AppContextHolder.toPx(56f)
                val config: PopupConfig = PopupManager.create()
                config.view = LayoutInflater.from(activity).inflate(R.layout.popup_content, null)
                config.offset = Pair(popupWidth, AppContextHolder.toPx(62f))
                val listener
                    = PopupListener()
                config.listener = listener
                // The popup's vertical offset is toPx(62f), and show runs on the current
                // PopupManager instance.
                PopupManager.get().show(activity)
            }

            4->{
                arg as Boolean
                // Once kind 5 has set layoutHelpShown, the secondary ad is skipped on every later
                // call.
                if (!activity.layoutHelpShown) {
                    SceneAds.loadAndShow(activity, activity.getSecondaryOption(), (activity.binding as ActivityBinding).turbimbarSecondary)
                }
            }

            5->{
                // The flag is set only when the string equals the key of some entry in
                // primaryOptions, and it is never cleared here.
                if ((arg as String) in activity.primaryOptions.map { it.key }) activity.layoutHelpShown = true
            }

            6->{
                // A null SessionHolder takes the no-session logging path below.
                arg as SessionHolder?

                if (SessionManager.currentSessionId.isNotEmpty()) {
                    // Each analytics call in this branch runs only while currentSessionId is
                    // non-empty.
                    Analytics.logEvent(Strings.decode(byteArrayOf()), *arrayOf(Strings.decode(byteArrayOf()) to SessionManager.currentSessionId))
                }
                if (arg == null) {
                    if (SessionManager.currentSessionId.isNotEmpty()) {
                        Analytics.logEvent(Strings.decode(byteArrayOf()), *arrayOf(Strings.decode(byteArrayOf()) to Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to SessionManager.currentSessionId))
                    }
                } else {
                    if (SessionManager.currentSessionId.isNotEmpty()) {
                        Analytics.logEvent(Strings.decode(byteArrayOf()), *arrayOf(Strings.decode(byteArrayOf()) to SessionManager.currentSessionId))
                    }
                    // Short-play sessions in an ineligible region are registered and logged here
                    // and skip the language check entirely.
                    if (!AppUtils.isRegionEligible() && arg.session.sourceType == DramaItem.SOURCE_SHORT_PLAY) {
                        SessionCoordinator.register(Strings.decode(byteArrayOf()))

                        if (SessionManager.currentSessionId.isNotEmpty()) {
                            Analytics.logEvent(Strings.decode(byteArrayOf()), *arrayOf(Strings.decode(byteArrayOf()) to SessionManager.currentSessionId))
                        }
                    } else {
                        if (AppUtils.isSameLanguage(AppUtils.getLanguageCode(), arg.session.language)) {
                            // A language match is recorded in preferences before the region check,
                            // so it is stored outside the CN region as well.
                            PreferenceHub.put(true, "session_language_matched")
                            if (AppUtils.isCnRegion()) {
                                val vm = activity.optionsViewModelLazy.value as FeedViewModel
                                SessionCoordinator.register(Strings.decode(byteArrayOf()))

                                // In the CN region the feed is chunked, then an empty Intent is
                                // emitted on the navigation channel.
                                vm.chunkItems()
                                val eventViewModel = activity.eventViewModel()
                                eventViewModel.emitEvent(eventViewModel.navigationChannel, Intent())
                            }
                        }
                        if (arg.session.sourceType == DramaItem.SOURCE_SHORT_PLAY) {
                            Analytics.logEvent(Strings.decode(byteArrayOf()), *arrayOf(Strings.decode(byteArrayOf()) to arg.session.sourceLabel(), Strings.decode(byteArrayOf()) to arg.session.episodeIndex.toString(), Strings.decode(byteArrayOf()) to SessionManager.currentSessionId))
                        }
                    }
                }

                // The rate prompt and tab setup run only while this feature gate is off.
                if (!FeatureGate.isEnabled(activity, Strings.decode(byteArrayOf()))) {
                    // The threshold is 3 days, 259,200,000 ms.
                    val threshold = 3.days.inWholeMilliseconds
                    val installTime = activity.packageManager.getPackageInfo(activity.packageName, 0).firstInstallTime
                    val now2 = System.currentTimeMillis()
                    // forceShow holds for the first three days after first install.
                    val forceShow = (now2 - installTime) < threshold
                    val expired = (now2 - activity.lastUpdateTime) > threshold
                    // lastUpdateTime is refreshed whether or not the popup shows, so calls 4 days
                    // apart show it and an immediate second call does not.
                    activity.lastUpdateTime = now2
                    if (forceShow || expired) {
                        val config: PopupConfig = PopupManager.create()
                        config.view = LayoutInflater.from(activity).inflate(R.layout.popup_rate_prompt, null)
                        config.offset = Pair(0, AppContextHolder.toPx(62f))
                        val observer
                            = PageObserver(3, activity)
                        config.onDismiss = observer
                        PopupManager.get().show(activity)
                    }

                    if (activity.selectedTab < 1) {
                        // The selectedTab check and increment make this subscription happen once
                        // while selectedTab starts below 1.
                        EventBus.subscribe(activity, Subscription(PageAction.POPUP, EventThread.DEFAULT, 500L, { PageAction(2, activity)() })
                        )
                        activity.selectedTab += 1
                    }
                    (activity.binding as ActivityBinding).pager.registerOnPageChangeCallback(TabPageChangeListener())
                }
                // Within three days of install, the activity's lazyHelper property is read.
                if (InstallTimeTracker.isInstalledWithin(3.days)) {
                    activity.lazyHelper
                }
            }

            else->{
                arg as StringPair
                // The waiter runs in the activity's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                activity.lifecycleScope.launch { LifecycleStateWaiter(arg, activity).run() }
            }
        }
    }
}
