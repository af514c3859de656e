/*
 * Loads feed items. When AppConfig's feedSwitch is not 1, it returns an empty FeedResult flagged
 * true without loading. Otherwise it runs loadLocal and loadRemote concurrently and returns what
 * mergeResults produces from both.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.config.AppConfig
import app.data.DramaItem
import app.data.FeedResult
import app.text.Strings as StringDecoder
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun AdCacheLoader.loadAndMerge(forceRefresh: Boolean, onResult: (List<DramaItem>) -> Unit): Any? = coroutineScope {
    if (AppConfig.get().feedSwitch != 1) {
        StringDecoder.decode(byteArrayOf())
        source
        StringDecoder.decode(byteArrayOf())
        return@coroutineScope FeedResult(ArrayList(), true)
    }
    // Both sources load in parallel; the local one is awaited first.
    val localDeferred = async { loadLocal() }
    val networkDeferred = async { loadRemote() }
    val local = localDeferred.await()
    // Inside coroutineScope, a failure in either load cancels the other and is rethrown here.
    val network = networkDeferred.await()
    mergeResults(forceRefresh, local, network, onResult)
}
