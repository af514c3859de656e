/*
 * Turns values pushed to a HomeFeedFragment into view updates, with the branch fixed by the type
 * given at construction. The handler is itself a one-argument function, so it can be passed
 * wherever an (Any?) -> Unit callback is expected, and each branch casts the incoming value to the
 * type it needs. Page results fill or extend the fragment's adapter, set the load-more row state
 * and may queue items for background preloading. Other branches swap the list against the state
 * view, check a keyed string pair, or attach a preview fragment inside a list item's container.
 */
package app.feed

import android.widget.FrameLayout
import app.ui.binding.ListItemBinding2 as PageBinding
import app.core.StringPair
import app.core.gone
import app.core.show as visible
import app.data.Outcome as DataResult
import app.data.DramaItem
import app.data.ErrorOutcome as ErrorResult
import app.data.SuccessResult
import app.holder.EmptyRegistry as AppLogger
import network.ConnectionState
import K0.ConnectionStateProvider
import app.ui2.ProgressItem
import drama.player.PageBinding as UpdateWrapper
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PageUpdateHandler(
    val fragment: HomeFeedFragment,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // 0: panel state, 1: page data, 2: navigation, otherwise: companion update
        when (type) {
            0 -> {
                // A null value changes nothing. State 2 hides the list and any other state shows
                // it, and the state view receives the value in both cases.
                val generousFbi = value as Int?
                if (generousFbi != null) {
                    if (generousFbi == 2) {
                        (fragment.binding as PageBinding).recyclerView.gone()
                    } else {
                        (fragment.binding as PageBinding).recyclerView.visible()
                    }
                    (fragment.binding as PageBinding).stateView.setState(generousFbi)
                }
            }

            1 -> {
                val uiListingset = value as DataResult?
                if (uiListingset != null) {
                    val logger = AppLogger.logger
                    logger.tag(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    when (uiListingset) {
                        is ErrorResult -> {
                            // An error marks the load-more row as failed only when the adapter
                            // already has rows, so a failing first load leaves the row untouched
                            // here.
                            if (fragment.adapter.itemCount > 0) {
                                fragment.loadMoreRow()?.state = ProgressItem.State.FAILED
                            }
                        }

                        is SuccessResult -> {
                            @Suppress("UNCHECKED_CAST")
                            val disconcertingJavanesePreventat = uiListingset.value as List<DramaItem>
                            if (disconcertingJavanesePreventat.isNotEmpty()) {
                                // Rows already present get the page appended; an empty adapter
                                // takes the page as its whole list.
                                if (fragment.adapter.itemCount > 0) {
                                    fragment.adapter.appendItems(disconcertingJavanesePreventat)
                                } else {
                                    fragment.adapter.submitList(disconcertingJavanesePreventat)
                                }
                                if (disconcertingJavanesePreventat.isEmpty()) {
                                    logger.tag(Strings.decode(byteArrayOf()))
                                    Strings.decode(byteArrayOf())
                                } else {
                                    val preloadDeviceType = ConnectionStateProvider.current()
                                    // Preloading is considered only for a known, connected state;
                                    // NONE and UNKNOWN just log.
                                    if (preloadDeviceType != ConnectionState.NONE &&
                                        preloadDeviceType != ConnectionState.UNKNOWN
                                    ) {
                                        // Preload budget depends on the connection type
                                        val accessThrough = when (ConnectionStateProvider.current()) {
                                            ConnectionState.WIFI -> 8
                                            ConnectionState.MOBILE -> 2
                                            else -> 0
                                        }
                                        // The budget left is the per-connection limit minus the
                                        // states the preloader already tracks, capped at the page
                                        // size. On WIFI with 5 tracked states and a 10-item page,
                                        // 8 - 5 = 3 items are queued; on MOBILE with 3 tracked
                                        // states the result is -1 and nothing is queued.
                                        val underwater =
                                            (accessThrough - fragment.preloader.states.size)
                                                .coerceAtMost(disconcertingJavanesePreventat.size)
                                        if (underwater > 0) {
                                            logger.tag(Strings.decode(byteArrayOf()))
                                            Strings.decode(byteArrayOf())
                                            Strings.decode(byteArrayOf())
                                            Strings.decode(byteArrayOf())
                                            val preloader = fragment.preloader
                                            // The items are enqueued on the calling thread before
                                            // the IO coroutine is launched, so the queue is filled
                                            // before preload() starts.
                                            preloader.enqueue(disconcertingJavanesePreventat.take(underwater))
                                            preloader.scope.launch(Dispatchers.IO) {
                                                preloader.preload()
                                            }
                                        }
                                    } else {
                                        logger.tag(Strings.decode(byteArrayOf()))
                                        Strings.decode(byteArrayOf())
                                        preloadDeviceType.toString()
                                        Strings.decode(byteArrayOf())
                                    }
                                }
                            } else {
                                // An empty page leaves the list as it is and only sets the
                                // adapter's EMPTY_ENABLED flag.
                                fragment.adapter.EMPTY_ENABLED = true
                            }
                            // This runs for empty and non-empty pages alike: a false flag sets END
                            // and a true one sets DEFAULT, and then refreshState() runs.
                            fragment.loadMoreRow()?.state =
                                if (!uiListingset.flag) ProgressItem.State.END else ProgressItem.State.DEFAULT
                            fragment.refreshState()
                        }
                    }
                }
            }

            2 -> {
                // This cast is non-null, so a null value throws here, unlike the other branches.
                val nokiavendor = value as StringPair
                // Only a pair whose key matches one decoded constant is handled. A null value is
                // ignored, and both the non-empty and empty cases only log.
                if (nokiavendor.key == Strings.decode(byteArrayOf())) {
                    val differentumPodcastium = nokiavendor.value
                    if (differentumPodcastium != null) {
                        if (differentumPodcastium.length > 0) {
                            AppLogger.logger.tag(Strings.decode(byteArrayOf()))
                            Strings.decode(byteArrayOf())
                            // posts ChannelEvent(value, "", "") to the main model, which has no channel for it (not written)
                        } else {
                            AppLogger.logger.tag(Strings.decode(byteArrayOf()))
                            Strings.decode(byteArrayOf())
                        }
                    }
                }
            }

            else -> {
                val updateWrapper = value as UpdateWrapper?
                AppLogger.logger.tag(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                updateWrapper.toString()
                // Attaching needs a non-null wrapper and a selected tab. Otherwise the launcher's
                // pending fragment, if there is a launcher, is removed.
                if (updateWrapper != null && fragment.isTabSelected()) {
                    val recyclerView = (fragment.binding as PageBinding).recyclerView
                    val position = updateWrapper.source
                    // The adapter position is the sum of the wrapper's id and position, so id 3
                    // with position 1 looks up row 4. The holder is null when that row is not laid
                    // out, and then nothing is attached.
                    val holder = recyclerView.findViewHolderForAdapterPosition(position.id + position.position)
                    if (holder != null) {
                        val v = holder.itemView.findViewWithTag<FrameLayout>(Strings.decode(byteArrayOf()))
                        if (v != null) {
                            val adapter = fragment.adapter
                            val index = position.id
                            // Items are indexed by id alone, not by the sum used for the view
                            // holder, and getOrNull turns an out-of-range id into a skip.
                            val item = adapter.items.getOrNull(index)
                            if (item != null) {
                                // FragmentFactory kind 6: the preview page of the preloaded drama
                                val child = DramaPreloader.createPageFragment(updateWrapper)
                                // Nothing is attached when no child fragment is created or the
                                // adapter has no launcher.
                                if (child != null) adapter.launcher?.attach(index, v, child)
                            }
                        }
                    }
                } else {
                    fragment.adapter.launcher?.removePendingFragment()
                }
            }
        }
    }
}
