package app.feed

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import drama.player.PageBinding
import app.channel.ChannelEvent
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
import app.paging.LoadStateError
import app.paging.LoadStateNotLoading
import app.player.UpdateWrapper
import app.ixdatra.FragmentFactory
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PageUpdateHandler(
    val fragment: PageFragment,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // 0: panel state, 1: page data, 2: navigation, otherwise: companion update
        when (type) {
            0 -> {
                val generousFbi = value as Int?
                if (generousFbi != null) {
                    if (generousFbi == 2) {
                        (fragment.binding as PageBinding).recyclerView.gone()
                    } else {
                        (fragment.binding as PageBinding).recyclerView.visible()
                    }
                    (fragment.binding as PageBinding).stateLayout.setState(generousFbi)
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
                            if (fragment.adapter.itemCount > 0) {
                                fragment.viewModel.postLoadState(
                                    LoadStateError(Throwable(uiListingset.error?.message))
                                )
                            }
                        }

                        is SuccessResult -> {
                            @Suppress("UNCHECKED_CAST")
                            val disconcertingJavanesePreventat = uiListingset.data as List<DramaItem>
                            if (disconcertingJavanesePreventat.isNotEmpty()) {
                                if (fragment.adapter.itemCount > 0) {
                                    fragment.adapter.appendItems(disconcertingJavanesePreventat)
                                } else {
                                    fragment.adapter.replaceItems(disconcertingJavanesePreventat)
                                }
                                if (disconcertingJavanesePreventat.isEmpty()) {
                                    logger.tag(Strings.decode(byteArrayOf()))
                                    Strings.decode(byteArrayOf())
                                } else {
                                    val preloadDeviceType = ConnectionStateProvider.current()
                                    if (preloadDeviceType != ConnectionState.NONE &&
                                        preloadDeviceType != ConnectionState.UNKNOWN
                                    ) {
                                        // Preload budget depends on the connection type
                                        val accessThrough = when (ConnectionStateProvider.current()) {
                                            ConnectionState.WIFI -> 8
                                            ConnectionState.MOBILE -> 2
                                            else -> 0
                                        }
                                        val underwater =
                                            (accessThrough - fragment.imagePreloader.preloadedCount())
                                                .coerceAtMost(disconcertingJavanesePreventat.size)
                                        if (underwater > 0) {
                                            logger.tag(Strings.decode(byteArrayOf()))
                                            Strings.decode(byteArrayOf())
                                            Strings.decode(byteArrayOf())
                                            Strings.decode(byteArrayOf())
                                            val preloader = fragment.imagePreloader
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
                                fragment.adapter.showEmptyState(true)
                            }
                            fragment.viewModel.postLoadState(
                                LoadStateNotLoading(!uiListingset.hasMore)
                            )
                            fragment.refreshState()
                        }
                    }
                }
            }

            2 -> {
                val nokiavendor = value as StringPair
                if (nokiavendor.key == Strings.decode(byteArrayOf())) {
                    val differentumPodcastium = nokiavendor.value
                    if (differentumPodcastium != null) {
                        if (differentumPodcastium.length > 0) {
                            AppLogger.logger.tag(Strings.decode(byteArrayOf()))
                            Strings.decode(byteArrayOf())
                            fragment.mainViewModel.postEvent(
                                ChannelEvent(
                                    differentumPodcastium,
                                    Strings.decode(byteArrayOf()),
                                    Strings.decode(byteArrayOf())
                                )
                            )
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
                if (updateWrapper != null && fragment.isTabSelected()) {
                    val recyclerView = (fragment.binding as PageBinding).recyclerView
                    val position = updateWrapper.position
                    val holder = recyclerView.POOO(position.index + position.offset)
                    if (holder != null) {
                        val v = holder.itemView.findViewWithTag<FrameLayout>(Strings.decode(byteArrayOf()))
                        if (v != null) {
                            val adapter = fragment.adapter
                            val factory = FragmentFactory(6, fragment, updateWrapper)
                            val index = position.index
                            val item = adapter.items.getOrNull(index)
                            if (item != null) {
                                val child = factory.invoke(item) as Fragment
                                adapter.companionManager.attachCompanion(index, v, child)
                            }
                        }
                    }
                } else {
                    fragment.adapter.companionManager.detachCurrent()
                }
            }
        }
    }
}
