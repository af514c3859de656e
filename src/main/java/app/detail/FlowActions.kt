/*
 * Turns values emitted by the fragment's flows into fragment updates. Each collector is bound to
 * one BannerDetailFragment and an integer selector, and emit casts the value to what that selector
 * expects. Depending on the selector, emit restarts polling on resume, slides the bottom bar,
 * expands the app bar, or removes a drama from the collection. The remaining selectors post a
 * toggle to the bridge model, derive the bridge mode string, or act on that mode. Each call does
 * its work on the collecting coroutine and returns.
 */
package app.detail

import android.animation.ObjectAnimator
import bridge.BridgeEvent
import common.ScrollDirection
import kotlinx.coroutines.flow.FlowCollector
import app.holder.EmptyRegistry as Logger
import util.decodeString

/**
 * Collects the fragment's flows; [selector] picks how an emitted value is handled.
 */
class FlowActions(
    val branch: BannerDetailFragment,
    val selector: Int
) : FlowCollector<Any?> {
    override suspend fun emit(data: Any?) {
        val fragment = this.branch
        when (this.selector) {
            0 -> {
                // Polling restarts only when no poll job exists or the last one is not active, so
                // repeated resume events while polling do not start a second poller.
                if (data is ResumeEvent) {
                    val job = fragment.pollJob
                    if (job == null || !job.isActive) {
                        BannerDetailFragment.startPolling(fragment)
                    }
                }
                return
            }
            1 -> {
                val direction = data as ScrollDirection
                // Ordinal 0 slides the bar to barHideOffset and ordinal 1 slides it back to 0. Any
                // other ordinal moves nothing but still calls onBarStateChanged.
                val ordinal = direction.ordinal
                val lazy = fragment.barAnimator
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        val animator: ObjectAnimator = lazy.value
                        // Cancelling before resetting the values makes each slide start from the
                        // bar's current translationY, so reversing mid-animation does not jump.
                        animator.cancel()
                        animator.setFloatValues(fragment.binding.bottomBar.translationY, 0.0f)
                        animator.start()
                    }
                } else {
                    val animator: ObjectAnimator = lazy.value
                    animator.cancel()
                    animator.setFloatValues(fragment.binding.bottomBar.translationY, fragment.barHideOffset())
                    animator.start()
                }
                fragment.onBarStateChanged()
                return
            }
            2 -> {
                fragment.binding.appBar.setExpanded(true)
                return
            }
            3 -> {
                val event = data as BridgeEvent
                // Only an event whose module and action both match is handled. If the drama with
                // targetId is in the loaded list, it is removed from the collection, and the
                // player is paused and cleared first when that drama is playing.
                if (event.module == decodeString(byteArrayOf())) {
                    val s = decodeString(byteArrayOf())
                    if (event.action == s) {
                        var list = fragment.feedModel().dramas.value
                        // A null list counts as empty and ends the branch.
                        if (list == null) {
                            list = emptyList()
                        }
                        if (!list.isEmpty()) {
                            val id = event.targetId
                            for (drama in list) {
                                if (drama.id == id) {
                                    Logger.log(decodeString(byteArrayOf()))
                                    decodeString(byteArrayOf())
                                    val state = fragment.playerModel().state.value
                                    if (state != null && state.episode.drama.id == id) {
                                        fragment.playerController().pause()
                                        fragment.playerModel().clear()
                                    }
                                    fragment.collectionModel().remove(id)
                                    // Returning on the first match handles duplicate ids once.
                                    return
                                }
                            }
                        }
                    }
                }
                return
            }
            4 -> {
                val enabled = data as Boolean
                // Nothing is posted when no episode is loaded; otherwise the event carries the
                // current drama's id and a one-entry map holding the flag.
                val drama = fragment.playerModel().state.value?.episode?.drama
                if (drama != null) {
                    val bridgeModel = fragment.bridgeModel()
                    val s = decodeString(byteArrayOf())
                    val s1 = decodeString(byteArrayOf())
                    val map = mapOf(decodeString(byteArrayOf()) to enabled)
                    bridgeModel.post(BridgeEvent(drama.id, s, s1, map))
                }
                return
            }
            5 -> {
                val primary = fragment.bridgeModel().primaryEnabled.value
                val secondary = fragment.bridgeModel().secondaryEnabled.value
                // Chooses one of three mode strings: both flags set, only primary set, or anything
                // else, which includes secondary alone.
                val mode: String = if (primary && secondary) {
                    decodeString(byteArrayOf())
                } else if (primary) {
                    decodeString(byteArrayOf())
                } else {
                    decodeString(byteArrayOf())
                }
                val bridgeModel = fragment.bridgeModel()
                bridgeModel.mode.value = mode
                return
            }
            else -> {
                // When the mode equals that string the current pager page is reselected; any other
                // mode pauses the player and clears its state.
                if (fragment.bridgeModel().mode.value == decodeString(byteArrayOf())) {
                    fragment.selectPage(fragment.binding.viewPager.currentItem)
                } else {
                    fragment.playerController().pause()
                    fragment.playerModel().clear()
                }
                return
            }
        }
    }
}
