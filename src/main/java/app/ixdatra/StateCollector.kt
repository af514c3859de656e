/*
 * Routes each emitted value to one of several targets, chosen by an integer kind fixed at
 * construction, so one collector class serves many flows. Kinds 0 to 2 match an (id, collected)
 * pair against a fragment's current item and copy the flag into its hidden field. Other kinds
 * store an entry, push an item into view-model state, drive the splash screen, update a list, copy
 * task fields, run a refresh, or map a tab index to a pager page. Values and targets are cast
 * without checks, so a kind paired with the wrong types throws ClassCastException.
 */
package app.ixdatra

import app.data.DramaItem

import app.holder.EmptyRegistry
import app.attribution.RefreshScheduler
import app.text.Strings
import app.eltario.CollectStatusView
import app.core.hide
import ad.scene.AdSceneHelper
import bindings.ActivitySplashBinding
import e1.IxdaTraConstants
import app.ixdatra.IxdaTraPlayerFragment as IxdaTraFragment4
import drama.task.TaskRecord
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import java.util.Objects

class StateCollector(
    private val target: Any?,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The constructor's kind selects the branch, not the value's type.
        when (kind) {
            0 -> {
                val pair = value as Pair<*, *>
                val (id, isCollected) = pair
                val frag = target as IxdaTraFragment3
                // Pairs whose id differs from the current playResult id are ignored.
                if (id == frag.playResult?.id) {
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    pair.toString()
                    frag.playResult?.hidden = isCollected as Boolean
                    val result = frag.playResult
                    // The collect status view is rebound only when detailPage and ixdaTra are both
                    // present, and isCollected falls back to false if playResult is null.
                    frag.detailPage?.let { adapter ->
                        frag.ixdaTra?.also {
                            it.isCollected = result?.hidden ?: false
                            val statusView = adapter.findViewAtPosition<CollectStatusView>(2131231534)
                            statusView?.bindItemData(adapter, it, 1)
                        }
                    }
                }
            }
            1 -> {
                val pair = value as Pair<*, *>
                val (id, isCollected) = pair
                val frag = target as IxdaTraFragment2
                if (id == frag.loader?.id) {
                    EmptyRegistry.record(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    pair.toString()
                    frag.loader?.hidden = isCollected as Boolean
                }
            }
            2 -> {
                val pair = value as Pair<*, *>
                val (id, isCollected) = pair
                val frag = target as IxdaTraFragment4
                if (id == frag.videoInfo?.id) {
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    pair.toString()
                    frag.videoInfo?.hidden = isCollected as Boolean
                }
            }
            3 -> {
                // Each entry overwrites the one pending before it.
                val entry = value as IxdaTraModels.IxdaTraEntry
                (target as IxdaTraModels.PendingItemHolder).pending.set(entry)
            }
            4 -> {
                val item = value as app.data.DramaItem?
                val vm = target as app.ui.StateViewModel
                EmptyRegistry.record(app.ui.StateViewModel.KEY)
                Strings.decode(byteArrayOf())
                Objects.toString(item)
                // A null item is stored as it is, so it replaces any earlier state.
                vm.state.value = item
            }
            5 -> {
                val item = value as app.data.DramaItem?
                val act = target as StandurroActivity
                // The splash content and close views are hidden unless the item is a short play
                // and this is the first run.
                if (item == null || item.sourceType != DramaItem.SOURCE_SHORT_PLAY || !act.isFirstRun) {
                    EmptyRegistry.record(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    (act.binding as ActivitySplashBinding).contentLayout.hide()
                    (act.binding as ActivitySplashBinding).closeView.hide()
                } else {
                    val adConfig = app.drama.flow.FlowConfigHolder.getConfig()
                    // When displayMode is 1, the first-launch flag and both ad requests are
                    // skipped, but the footer title and images still run.
                    if (adConfig.displayMode != 1) {
                        act.firstLaunchPref = true
                        AdSceneHelper.showAd(IxdaTraConstants.AD_SCENE_FIRST, act, 2, null)
                        AdSceneHelper.showAd(IxdaTraConstants.AD_SCENE_SECOND, act, 2, null)
                    }
                    (act.binding as ActivitySplashBinding).footerText.text = item.getTitle()
                    // emit does not return until all the work started in this scope finishes, so
                    // the next value waits for the image loading and animation.
                    coroutineScope {
                        app.ui.LoadImagesAndAnimateLambda(act, item, null).invoke(this)
                    }
                }
            }
            // Each emitted string goes straight to the list adapter's update.
            6 -> {
                val query = value as String
                (target as app.list2.ListController).adapter.update(query)
            }
            7 -> {
                val record = value as TaskRecord
                val task = target as TaskRecord
                // Copies three fields so the target record mirrors the latest emitted record.
                task.payload = record.payload
                task.meta = record.meta
                task.result = record.result
            }
            // The emitted number is not used, so every emission triggers one refresh.
            8 -> {
                (value as Number).toLong()
                (target as RefreshScheduler).refreshAction.run()
            }
            else -> {
                val tabIndex = (value as Number).toInt()
                val frag = target as app.coroutine2.TabPagerFragment
                // Tab index 3 shows page 0 and index 4 shows page 1, both without smooth
                // scrolling, and any other index leaves the pager unchanged.
                when (tabIndex) {
                    3 -> {
                        val binding = frag.binding as app.ui.binding.TabPagerBinding
                        binding.pager.setCurrentItem(0, false)
                    }
                    4 -> {
                        val binding = frag.binding as app.ui.binding.TabPagerBinding
                        binding.pager.setCurrentItem(1, false)
                    }
                    else -> frag.javaClass
                }
            }
        }
    }
}
