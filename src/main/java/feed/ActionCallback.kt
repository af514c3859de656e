/*
 * Dispatches one function-typed callback to one of many unrelated behaviours chosen by an integer
 * code. Each call casts the argument and the captured owner and extra values to the types that
 * branch expects, then does that branch's work: start a player screen, hide a layout, write rows
 * through an SQLite connection, cancel a job, forward an ad or unlock result, or build a fragment.
 * Branch 6 and the page-selection branch create further callbacks (an ActionCallback with code 7,
 * PagerAction, PageSetupAction) that run later, so one action can set up another. A code paired
 * with captured values of the wrong types fails at the first cast.
 */
package feed

import actions.PagerAction
import actions.ResultCallback
import adbus.AdEventBus
import ads.NativeAdLoader
import analytics.AdStats
import app.analytics2.EventTracker
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.sqlite.SQLiteConnection
import app.AppNotifier
import D0.PlayArgs
import boost.BoostController
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.ss.ttvideoengine.Resolution
import app.core.AppUtils as CommonUtils
import fenteren.surgenc.advanndin.inflmen.Conllibl
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Defetrack
import fenteren.surgenc.advanndin.irrndou.ratonfus.Exceleject
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import db.PageDao as DramaDao
import app.data.DramaItem
import app.data.ErrorCode as ErrorInfo
import app.data.ErrorOutcome as ErrorResult
import app.ui.binding.ThreePanelBinding
import app.drama.player.ActivityTask
import detail.CoverItem
import detail.RecordPrompt
import detail.UnlockPrompt
import drama.DetailLoader
import drama.DramaListFragment
import drama.PageFragments
import events.AdEventType
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlin.sequences.`SequencesKt___SequencesKt$minus$1`
import kotlinx.coroutines.Job
import app.holder.EmptyRegistry as Logger
import model.PlayItem
import drama.player.PageBinding
import drama.player.PlayerDetailFragment
import pages.PlayerPageFragment
import drama.player.VideoPlayerFragment
import app.eltario.LayoutMode
import player.RecommendHost
import setup.PageSetupAction
import app.text.Strings as StringDecoder
import w1.CallbackTask
import trending.TrendingHost
import ui.UnlockHelper
import widgets.ScrollOverLayout

/**
 * Runs one of several callbacks, chosen by [actionType], on [owner] and [extra].
 */
class ActionCallback(
    val actionType: Int,
    val owner: Any?,
    val extra: Any?
) : Function1<Any?, Any?> {

    /**
     * Code 25: p1 only has to be a View; the host's detail fragment, if present, starts playing.
     */
    private fun startRecommended(p1: Any?): Any {
        p1 as View
        (owner as RecommendHost).detailFragment?.startPlay()
        // The layout is hidden even when detailFragment is null, so the click always dismisses it.
        CommonUtils.hide(extra as LinearLayout)
        return Unit
    }

    /**
     * Code 15: binds each non-null item of the list in extra to one prepared statement and steps
     * it; a null list does nothing and null entries are skipped.
     */
    private fun updateAll(p1: Any?): Any {
        val connection = p1 as SQLiteConnection
        val adapter = (owner as DramaDao).statementAdapter
        val items = extra as List<*>?
        if (items != null) {
            // use closes the statement after the loop, also when a bind or step throws partway
            // through the list.
            connection.prepare(StringDecoder.decode(byteArrayOf())).use { statement ->
                for (item in items) {
                    if (item != null) {
                        adapter.bind(statement, item)
                        statement.step()
                        // Resetting after each step lets the same compiled statement be rebound
                        // for the next item instead of preparing it again.
                        statement.reset()
                        // After every row, SQLite's changes() is stepped and its count read from
                        // column 0.
                        connection.prepare("SELECT changes()").use { changes ->
                            changes.step()
                            changes.getLong(0)
                        }
                    }
                }
            }
        }
        return Unit
    }

    /**
     * Code 20: locks the pager for the page at position by setting pageLocked and disabling user
     * swipes. It then attaches an end handler to the page's end view and sets up the page either
     * now or from the scroll layout's scroll-over callback.
     */
    private fun onPageSelected(p1: Any?): Any {
        val position = p1 as Int
        EventTracker.track(StringDecoder.decode(byteArrayOf()))
        Logger.tag(FrigcipatActivity.TAG)
        StringDecoder.decode(byteArrayOf())
        val activity = owner as FrigcipatActivity
        activity.pageLocked = true
        activity.pager()?.isUserInputEnabled = false
        val view = extra as View
        val onEnd = PagerAction(position, activity, view)
        // In CAROUSEL mode the end view is a Defetrack, which also gets a click handler; in any
        // other mode it is an Exceleject with only the end handler. endView stays null when no
        // such view is found and is still passed to the setup.
        val endView = if (activity.getConfig().layoutMode() == LayoutMode.CAROUSEL) {
            val defetrack = CommonUtils.findViews(view, Defetrack::class.java).firstOrNull()
            if (defetrack != null) {
                defetrack.setOnClick(ActivityTask(activity, 1))
                defetrack.setOnEnd(onEnd)
            }
            defetrack
        } else {
            val exceleject = CommonUtils.findViews(view, Exceleject::class.java).firstOrNull()
            exceleject?.setOnEnd(onEnd)
            exceleject
        }
        val scrollLayout = CommonUtils.findViews(view, ScrollOverLayout::class.java).firstOrNull()
        val setup = PageSetupAction(endView, view, activity, 4)
        // without a scroll layout the page is set up right away
        if (scrollLayout != null) {
            // setup is wrapped in the scroll-over handler here instead of being invoked, so it
            // waits for the scroll layout.
            scrollLayout.setScrollOver(PagerAction(9, scrollLayout, setup))
        } else {
            setup.invoke()
        }
        // The position is recorded in pendingPages with a null value.
        activity.pendingPages.put(position, null)
        return Unit
    }

    /**
     * Code 23: applies the chosen resolution to the player held in the activity's playerRef.
     * Nothing happens when the ref or its content is null, and the cast throws if the content is
     * not a Conllibl.
     */
    private fun onResolutionSelected(p1: Any?): Any {
        val resolution = p1 as Resolution
        Logger.tag(StringDecoder.decode(byteArrayOf()))
        StringDecoder.decode(byteArrayOf())
        Objects.toString((owner as PSSDK.VideoPlayInfo).currentResolution)
        val player = (extra as FrigcipatActivity).playerRef?.get() as Conllibl?
        player?.setResolution(resolution)
        return Unit
    }

    /**
     * p1's type depends on actionType. Branch 6 returns the built fragment, branches 16 and 19
     * return whatever their delegate returns, and every other branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (actionType) {
            0 -> {
                val play = p1 as IxdaTra
                val event = StringDecoder.decode(byteArrayOf())
                val host = owner as PlayDetailHost
                // The play event is logged before the activity starts, using the host's
                // playResult; extra must be a Context to launch it.
                CommonUtils.logPlayEvent(event, 6, host.playResult)
                RudeendActivity.start(
                    extra as Context,
                    com.bumptech.glide.PPOPP_2.OOPPO(play),
                    host.index,
                    host.position,
                    autoPlay = host.autoPlay
                )
                Unit
            }
            1 -> {
                p1 as View
                val host = owner as PlayDetailHost
                // Code 1 starts playback at host.index, then hides the layout; code 2 below only
                // hides it.
                host.detailFragment?.startPlayIndex(host.index)
                CommonUtils.hide(extra as LinearLayout)
                Unit
            }
            2 -> {
                p1 as View
                CommonUtils.hide(extra as LinearLayout)
                Unit
            }
            3 -> {
                val item = p1 as PlayItem
                // Code 3: the host is read from hostRef at call time. If it is already gone,
                // nothing is logged or started and the branch still returns Unit.
                val host = (owner as PlayListListener).hostRef.get() as PlayListHost?
                if (host != null) {
                    CommonUtils.logPlayEvent(StringDecoder.decode(byteArrayOf()), 6, host.loader)
                    RudeendActivity.start(
                        extra as ContextThemeWrapper,
                        com.bumptech.glide.PPOPP_2.O9OOO(item),
                        host.index,
                        host.position,
                        autoPlay = host.autoPlay
                    )
                }
                Unit
            }
            4 -> {
                p1 as View
                (owner as TrendingHost).detailFragment?.startPlay()
                CommonUtils.hide(extra as LinearLayout)
                Unit
            }
            5 -> {
                val error = p1 as Throwable?
                val loader = owner as DetailLoader
                // Code 5: a null error means success, and the callback in extra is not invoked. An
                // error is reported as an ErrorResult with code -1 and the error's message, or a
                // decoded fallback text when the message is null.
                if (error != null) {
                    StringDecoder.decode(byteArrayOf())
                    loader.playId
                    StringDecoder.decode(byteArrayOf())
                    error.message
                    val result = ErrorResult(
                        ErrorInfo(-1, error.message ?: StringDecoder.decode(byteArrayOf()), 1)
                    )
                    (extra as ResultCallback).invoke(result)
                }
                // pendingRequest is cleared on both success and failure.
                loader.pendingRequest = null
                Unit
            }
            6 -> {
                p1 as DramaItem
                val listFragment = owner as DramaListFragment
                listFragment.pagingSource
                val page = extra as PageBinding
                // Code 6: builds the fragment for the page in extra. The logged item comes from
                // page.source.item, not from p1.
                val fragment = PageFragments.create(page)
                val item = page.source.item
                CommonUtils.logPlayEvent(StringDecoder.decode(byteArrayOf()), 2, item)
                // The new callback captures listFragment and item; its branch 7 expects an Int
                // position when the fragment calls it.
                val callback = ActionCallback(7, listFragment, item)
                when (fragment) {
                    is PlayerDetailFragment -> fragment.onPlayStateChanged = callback
                    is PlayerPageFragment -> fragment.onPlayerEvent = callback
                    is VideoPlayerFragment -> {
                        // no callback to attach
                    }
                }
                // An existing arguments bundle is reused so values already in it are kept; a new
                // Bundle is made only when there is none.
                val arguments = fragment.arguments ?: Bundle()
                arguments.putString(StringDecoder.decode(byteArrayOf()), StringDecoder.decode(byteArrayOf()))
                arguments.putParcelable(StringDecoder.decode(byteArrayOf()), PlayArgs(6))
                fragment.arguments = arguments
                fragment
            }
            7 -> {
                val position = p1 as Int
                val context = (owner as DramaListFragment).context
                // Code 7 only opens the player while the list fragment still has a context, and
                // always asks it to autoplay from the given position.
                if (context != null) {
                    val event = StringDecoder.decode(byteArrayOf())
                    val item = extra as DramaItem
                    CommonUtils.logPlayEvent(event, 2, item)
                    RudeendActivity.start(context, item.id, item.currentEpisode(), position, autoPlay = true)
                }
                Unit
            }
            8 -> {
                p1 as View
                EventTracker.track(StringDecoder.decode(byteArrayOf()))
                (owner as BoostController).config.onWatchAdClick?.invoke(extra as View)
                Unit
            }
            9 -> {
                // Code 9: activities that are not ComponentActivity are ignored. Otherwise the
                // controller attaches when the activity is an instance of any listed class and
                // detaches if not, so an empty array always detaches.
                val activity = p1 as Activity
                if (activity is ComponentActivity) {
                    @Suppress("UNCHECKED_CAST")
                    val classes = owner as Array<Class<*>>
                    val controller = extra as BoostController
                    if (classes.any { it.isInstance(activity) }) {
                        controller.attach(activity)
                    } else {
                        controller.detach()
                    }
                }
                Unit
            }
            10 -> {
                p1 as Boolean
                (owner as Job).cancel(null)
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                (extra as StandurroActivity).showPending()
                Unit
            }
            11 -> {
                // Code 11 acts only on true; false and null leave the job and the pending action
                // untouched.
                val done = p1 as Boolean?
                if (done == true) {
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    ((owner as Ref.ObjectRef<*>).element as Job?)?.cancel(null)
                    @Suppress("UNCHECKED_CAST")
                    val pendingRef = extra as Ref.ObjectRef<(() -> Unit)?>
                    pendingRef.element?.invoke()
                    // Clearing the ref after invoking it makes the pending action run at most
                    // once: a second true call finds null and runs nothing.
                    pendingRef.element = null
                }
                Unit
            }
            12 -> {
                p1 as String
                (owner as com.facebook.applinks.PPOPO_2).onIxdaTraUnlocked()
                val activity = extra as ManseeActivity
                (activity.binding() as ThreePanelBinding).contentView.alpha = 1.0f
                UnlockHelper.reset(activity.getConfig().unlockState)
                Unit
            }
            13 -> {
                val connection = p1 as SQLiteConnection
                // Code 13 works like code 15 but uses entityAdapter, requires a non-null ArrayList
                // in extra, and does not query changes() after each row.
                val adapter = (owner as DramaDao).entityAdapter
                val items = extra as ArrayList<*>
                connection.prepare(StringDecoder.decode(byteArrayOf())).use { statement ->
                    for (item in items) {
                        if (item != null) {
                            adapter.bind(statement, item)
                            statement.step()
                            statement.reset()
                        }
                    }
                }
                Unit
            }
            14 -> {
                // Code 14: owner is the SQL text and runs a single step. Parameter 1 is always
                // bound to 0 and list values fill parameters from 2 on; for ["a", "b"], ?1 = 0, ?2
                // = "a" and ?3 = "b".
                @Suppress("UNCHECKED_CAST")
                val values = extra as List<String>
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare(owner as String)
                try {
                    statement.bindLong(1, 0L)
                    // the list values are bound from index 2 on
                    var index = 2
                    for (value in values) {
                        statement.bindText(index, value)
                        index++
                    }
                    statement.step()
                } finally {
                    // The statement is closed in finally, so a failing bind or step still releases
                    // it.
                    statement.close()
                }
                Unit
            }
            15 -> updateAll(p1)
            // Code 16 forwards owner as a BooleanRef, extra and p1 unchanged, and returns the
            // delegate's result.
            16 -> `SequencesKt___SequencesKt$minus$1`.PP(owner as Ref.BooleanRef, extra, p1)
            17 -> {
                val ad = p1 as PAGNativeAd
                (owner as NativeAdLoader).nativeAd = ad
                (extra as CallbackTask).onLoaded()
                Unit
            }
            18 -> {
                val event = p1 as String
                // Code 18 counts only these six event names; any other event string leaves the
                // counter unchanged.
                if (event == AdEventType.SHOWN.eventName ||
                    event == AdEventType.CLICKED.eventName ||
                    event == AdEventType.CLOSED.eventName ||
                    event == AdEventType.REWARDED.eventName ||
                    event == AdEventType.COMPLETED.eventName ||
                    event == AdEventType.IMPRESSION.eventName
                ) {
                    val counter = owner as Ref.IntRef
                    // The counter is incremented before the check. After SHOWN and CLICKED it is
                    // 1, then 2; a following CLOSED makes it 3, which resets it to 0, posts the
                    // notice, records the stat and unregisters the listener.
                    if (++counter.element >= 3) {
                        counter.element = 0
                        AppNotifier.post(StringDecoder.decode(byteArrayOf()))
                        StringDecoder.decode(byteArrayOf())
                        AdStats.record(0, null)
                        @Suppress("UNCHECKED_CAST")
                        val listenerRef = extra as Ref.ObjectRef<((String) -> Unit)?>
                        val listener = listenerRef.element
                        // Once the listener has been removed and its ref nulled, later rounds of
                        // three events still post and record but skip the removal.
                        if (listener != null) {
                            AdEventBus.listeners.remove(listener)
                            listenerRef.element = null
                        }
                    }
                }
                Unit
            }
            19 -> {
                // Code 19 passes the cover item and clicked view to Conllibl's handler and returns
                // its result.
                val item = extra as CoverItem
                val view = p1 as View
                Conllibl.onCoverClick(owner as Conllibl, item, view)
            }
            20 -> onPageSelected(p1)
            21 -> {
                val selected = p1 as Boolean
                // Code 21 picks one of two event names by the selected flag. It logs in both cases
                // but opens the record screen only when selected is true.
                val event = if (selected) StringDecoder.decode(byteArrayOf()) else StringDecoder.decode(byteArrayOf())
                val record = (owner as RecordPrompt).playRecord
                val activity = extra as FrigcipatActivity
                CommonUtils.logRecordEvent(event, record, activity.source, activity.pageName())
                if (selected) {
                    FrigcipatActivity.openRecord(activity)
                }
                Unit
            }
            22 -> {
                p1 as String
                (owner as UnlockPrompt).onIxdaTraUnlocked()
                val activity = extra as FrigcipatActivity
                (activity.binding() as ThreePanelBinding).contentView.alpha = 1.0f
                UnlockHelper.reset(activity.getConfig().unlockState)
                Unit
            }
            23 -> onResolutionSelected(p1)
            24 -> {
                // Code 24 gives the same result to both tasks, owner first; owner may be null and
                // is then skipped, while extra is required.
                val success = p1 as Boolean
                (owner as CallbackTask?)?.onResult(success)
                (extra as CallbackTask).onResult(success)
                Unit
            }
            25 -> startRecommended(p1)
            else -> {
                p1 as String
                (owner as PSSDK.IxdaTraBlockResultListener).onIxdaTraUnlocked()
                val activity = extra as RudeendActivity
                (activity.binding() as ThreePanelBinding).contentView.alpha = 1.0f
                UnlockHelper.reset(activity.getPlayerConfig().unlockState)
                Unit
            }
        }
    }
}
