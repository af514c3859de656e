/*
 * Wires a newly created config view into an ad page of one of two host activities: variant 0 for
 * ManseeActivity, any other value for RudeendActivity. The top-level builders return closures that
 * do four jobs: lock the pager and show the view, gate binding on whether a scroll hint is
 * pending, unlock the pager and hide the swipe layer at countdown end, and advance one page.
 * invoke keeps the view hidden, puts the binding closure into a shared ref, and registers a gate
 * closure under the source key in a host map. The gate or the HideThenCallback holding the same
 * ref later uses it.
 */
package app.dialog

import ad.scene.BaseConfigView
import ad.scene.HelpLayoutView
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.core.AppUtils
import app.drama.flow.DramaFlow
import ixdatra.SceneSlot as FeedSource
import app.ui2.ScrollHintView as ScrollOverView
import app.core.AppUtils as AppContextHolder
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.invipunc.PlayHost
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.ratonfus.Defetrack
import fenteren.surgenc.advanndin.irrndou.ratonfus.Exceleject
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import kotlin.jvm.internal.Ref

// The merged cases this ran are inline below (ScrollOverCallback is app/dialog/HideThenCallback): ContentBinder (lock the
// pager, show and start the countdown), SourceCallback (the ad page shown: bind unless the hint waits), ActionTask 2/14
// (countdown end: unlock the pager, hide the swipe layer), ActivityTask 2 / ActionClickListener 1 (ring tap: next page).
private fun contentBinder(configView: BaseConfigView, pager: () -> ViewPager2?): () -> Unit =
    { pager()?.isUserInputEnabled = false; AppUtils.show(configView); configView.bind() }

/**
 * The flag is read when the gate runs, not when it is built; false means a scroll hint was added,
 * so the gate does nothing. The cast is needed because the ref is typed Any.
 */
private fun sourceCallback(noScrollOver: Ref.BooleanRef, binder: Ref.ObjectRef<Any>): () -> Unit =
    { if (noScrollOver.element) @Suppress("UNCHECKED_CAST") (binder.element as () -> Unit)() }

/**
 * The pager is always unlocked; the swipe layer is hidden only if the root has such a child.
 */
private fun countdownEnd(root: HelpLayoutView, pager: () -> ViewPager2?): () -> Unit =
    { pager()?.isUserInputEnabled = true; root.findViewById<View>(R.id.swipe_layer)?.let { AppUtils.hide(it) } }

/**
 * Advances one page with animation and re-enables swiping; it does nothing while the host has no
 * pager.
 */
private fun nextPage(pager: () -> ViewPager2?): () -> Unit =
    { pager()?.let { it.setCurrentItem(it.currentItem + 1, true); it.isUserInputEnabled = true } }

/** 布局组装的具体逻辑 */
internal class LayoutSetupLambda(
    private val host: PlayHost,
    private val isDualLayout: Boolean,
    private val rootView: HelpLayoutView,
    private val data: FeedSource,
    private val variant: Int
) : (Any?) -> Any? {
    /**
     * p1 must be a BaseConfigView, and also a Defetrack in the dual layout or an Exceleject
     * otherwise, or the casts throw ClassCastException. Every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val configView = p1 as BaseConfigView
                val binderRef = Ref.ObjectRef<Any>()
                // Starts as true so that the gate runs the binder unless a hint is added just
                // below.
                val noScrollOverRef = Ref.BooleanRef().apply { element = true }
                val host2 = host as ManseeActivity
                // The hint is added at most once per host, because isVisibleToUser is set here. It
                // is skipped when the host is enlarged or the layout is single.
                if (!host2.isEnlarge && !host2.isVisibleToUser && isDualLayout) {
                    val view = ScrollOverView(host2)
                    view.setScrollOver(HideThenCallback(view, binderRef, 0))
                    host2.isVisibleToUser = true
                    rootView.addView(view)
                    noScrollOverRef.element = false
                }

                (rootView.findViewById<View>(R.id.nv).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    AppContextHolder.statusBarHeight() + AppUtils.dpToPx(2)
                // the draw/feed layouts' own four counters were lost with the config's keys: the start ad's stand in
                configView.config = DramaFlow.config.settings.value
                // The view stays hidden until contentBinder shows it.
                AppUtils.hide(configView)

                // The pager is read through a lambda each time the closure runs, so it uses the
                // pager the host holds at that moment.
                val topTask = countdownEnd(rootView) { host2.viewPager }
                if (isDualLayout) {
                    // Only the dual layout gets a tap action that skips to the next page.
                    val view2 = configView as Defetrack
                    view2.onClick = nextPage { host2.viewPager }
                    view2.onEnd = topTask
                } else {
                    val view3 = configView as Exceleject
                    view3.onEnd = topTask
                }

                // The ref is filled after HideThenCallback already received it, so whichever path
                // runs later finds the binder in place.
                binderRef.element = contentBinder(configView) { host2.viewPager }
                // Stored under the feed source's key; calling this entry later decides whether
                // binding happens.
                host2.cache.put(data.source.key, sourceCallback(noScrollOverRef, binderRef))
            }
            else -> {
                val configView = p1 as BaseConfigView
                val binderRef2 = Ref.ObjectRef<Any>()
                val noScrollOverRef2 = Ref.BooleanRef().apply { element = true }
                val host3 = host as RudeendActivity
                // Same once-only hint rule, with storedFlag and isInitialized in the roles of
                // isEnlarge and isVisibleToUser.
                if (!host3.storedFlag && !host3.isInitialized && isDualLayout) {
                    val view4 = ScrollOverView(host3)
                    view4.setScrollOver(HideThenCallback(view4, binderRef2, 1))
                    rootView.addView(view4)
                    host3.isInitialized = true
                    noScrollOverRef2.element = false
                }

                val margin = AppContextHolder.statusBarHeight() + AppUtils.dpToPx(2)
                val navView = rootView.findViewById<View>(R.id.nv)
                // The margin is applied only when the root contains an nv view.
                if (navView != null) {
                    (navView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
                }

                configView.config = DramaFlow.config.settings.value

                AppUtils.hide(configView)

                // Here the pager is fetched by calling host3.viewPager() each time.
                val endAction2 = countdownEnd(rootView) { host3.viewPager() }
                if (isDualLayout) {
                    val view5 = configView as Defetrack
                    view5.onClick = nextPage { host3.viewPager() }
                    view5.onEnd = endAction2
                } else {
                    val view6 = configView as Exceleject
                    view6.onEnd = endAction2
                }

                binderRef2.element = contentBinder(configView) { host3.viewPager() }
                // Registered in playInfoMap, keyed by the same source key.
                host3.playInfoMap.put(data.source.key, sourceCallback(noScrollOverRef2, binderRef2))
            }
        }
        return Unit
    }
}
