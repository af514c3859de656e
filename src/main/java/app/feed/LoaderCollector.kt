/*
 * Adapts a flow of ApiResponse values into feed outcomes and forwards each one to the wrapped
 * collector. A response for which isDefaultKey() is false becomes a FeedFailure carrying the
 * parsed code and message. Otherwise the settings are turned into item infos, filtered by the
 * loader, saved to the ItemInfoFactory store and passed to fetchWithTimeout, whose result becomes
 * a FeedLoaded. stateId picks between two variants of this path.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.api.ApiResponse
import app.core.ItemInfoFactory
import app.data.ErrorOutcome as FeedFailure
import app.data.FeedLoaded
import app.data.JsonSettings
import app.data.ProfileRecord
import app.loader.BaseFeedLoader
import kotlinx.coroutines.flow.FlowCollector

class LoaderCollector(
    private val collector: FlowCollector<Any?>,
    private val loader: AdCacheLoader,
    private val stateId: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Zero keeps the native flag false; any other value also increments loader.loadCounter and
        // takes the flag from shouldLoadNative.
        when (stateId) {
            0 -> {
                // Any emitted value that is not an ApiResponse makes this cast throw.
                val source = value as ApiResponse
                val final = if (!source.isDefaultKey()) {
                    // An unparseable code falls back to -100
                    FeedFailure(
                        ProfileRecord(
                            source.code.toIntOrNull() ?: -100,
                            source.message,
                            1,
                        )
                    )
                } else {
                    // A null payload or null settings gives an empty list, so saving and fetching
                    // still run.
                    val adContext = source.INJECT as JsonSettings?
                    val raws = adContext?.settings
                        ?.map { ItemInfoFactory.buildItemInfo(it, null) }
                        ?.let { loader.filterItems(BaseFeedLoader.wrapItems(it)).toMutableList() }
                        ?: mutableListOf()
                    // Saving happens before the fetch, so the store holds the filtered items even
                    // when the fetch returns null.
                    ItemInfoFactory.store().save(raws)
                    val ads = loader.fetchWithTimeout(raws) ?: mutableListOf()
                    FeedLoaded(ads, false)
                }
                collector.emit(final)
            }

            else -> {
                val source = value as ApiResponse
                val final = if (!source.isDefaultKey()) {
                    // An unparseable code falls back to -100
                    FeedFailure(
                        ProfileRecord(
                            source.code.toIntOrNull() ?: -100,
                            source.message,
                            1,
                        )
                    )
                } else {
                    val INJECT = source.INJECT as JsonSettings?
                    val isEnabled = INJECT?.shouldLoadNative == true
                    // Counted only for successful responses in this variant, before the fetch
                    // starts.
                    loader.loadCounter.value++
                    val raws = INJECT?.settings
                        ?.map { ItemInfoFactory.buildItemInfo(it, null) }
                        ?.let { loader.filterItems(BaseFeedLoader.wrapItems(it)).toMutableList() }
                        ?: mutableListOf()
                    ItemInfoFactory.store().save(raws)
                    val result = loader.fetchWithTimeout(raws)
                    FeedLoaded(result ?: mutableListOf(), isEnabled)
                }
                collector.emit(final)
            }
        }
    }
}
