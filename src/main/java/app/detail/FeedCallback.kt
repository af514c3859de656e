package app.detail

import app.data.BannerSection
import app.data.DramaItem

typealias CaseCallback = FeedCallback
typealias ResultCallback = FeedResultHandler
typealias FeedResultCallback = FeedResultHandler

/**
 * The home tab's item callbacks into FeedViewModel: 0 the hot section's first nine, 1 the whole hot section,
 * 2 the feed's first items, 3 the banner section.
 */
class FeedCallback(val viewModel: FeedViewModel, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<DramaItem>
                synchronized(viewModel.pendingItems) {
                    viewModel.pendingItems.clear()
                    viewModel.pendingItems.addAll(list)
                }
                viewModel.countLive.postValue(list.size)
            }
            3 -> viewModel.bannerItems.postValue((value as BannerSection?)?.items.orEmpty())
            else -> {
                synchronized(viewModel.items) { viewModel.items.addAll(value as List<DramaItem>) }
                viewModel.loadDistinctItems()
            }
        }
    }
}

/** loadDistinctItems' load: the saved state (progress) of these dramas from the library, shown as the list. */
fun LoadItemsCoroutine(items: List<DramaItem>, viewModel: FeedViewModel, completion: Any?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    val saved = w1.ApiUtils.loadBatch(items.map { it.sourceId }).associateBy { it.sourceId }
    viewModel.listLive.postValue(items.map { saved[it.sourceId] ?: it })
}
