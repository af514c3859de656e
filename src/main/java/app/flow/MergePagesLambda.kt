/*
 * Builds one page of drama results from two fetches that run at the same time, one through
 * TimeoutFetchLambda and one through CacheTimeoutLambda. Their lists, more flags and errors are
 * unwrapped through ResultUnwrapper, then the lists are combined by merging and shuffling or by
 * interleaving, and any merged error turns the page into a failure.
 */
package app.flow

import app.config.AppConfig
import app.core.Repository
import app.data.ErrorOutcome as PageFailure
import app.data.Outcome as PageResult
import app.data.ValueOutcome as PageSuccess
import app.result.ResultUnwrapper
import app.text.Strings as StringDecoder
import app.errors.ErrorMerger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 并发加载前置与后置数据并合并；mode 为 1 时合并后打乱，否则交错合并
 */
class MergePagesLambda(
    private val mode: Int,
    private val source: PageSource
) {
    suspend fun mergePages(scope: CoroutineScope): PageResult {
        val config = AppConfig.getConfig()
        // The app-wide mergeMode gates the whole fetch: any value other than 1 returns an empty
        // success that still reports more pages, while the constructor's mode only picks the
        // combining style below.
        if (config.mergeMode != 1) {
            StringDecoder.decode(byteArrayOf())
            source.tag
            StringDecoder.decode(byteArrayOf())
            source.cacheLoader.name
            StringDecoder.decode(byteArrayOf())
            return PageSuccess(mutableListOf<Any?>(), true)
        }
        // Both async blocks start before either await, so the two fetches overlap in scope.
        val deferredPre = scope.async { TimeoutFetchLambda(source).invoke() }
        val deferredPost = scope.async { CacheTimeoutLambda(source).invoke() }
        val result12 = deferredPre.await()
        val result13 = deferredPost.await()
        // hasMore is true if either side reports more; a null list from either side counts as
        // empty.
        val hasMore = ResultUnwrapper.hasMore(result12) || ResultUnwrapper.hasMore(result13)
        val preList = ResultUnwrapper.unwrapList(result12) ?: emptyList()
        val postList = ResultUnwrapper.unwrapList(result13) ?: emptyList()
        // Example: with three items before and two after, mode 1 passes all five through
        // mergeItems and then shuffles the result randomly.
        val merged = if (mode == 1) {
            source.mergeItems(preList + postList).shuffled()
        } else {
            Repository.interleave(preList, postList)
        }
        val failedResult = ErrorMerger.merge(
            ResultUnwrapper.unwrapError(result12),
            ResultUnwrapper.unwrapError(result13)
        )
        // When ErrorMerger yields an error, the merged items are dropped even if one side loaded.
        return if (failedResult != null) {
            StringDecoder.decode(byteArrayOf())
            source.tag
            StringDecoder.decode(byteArrayOf())
            source.cacheLoader.name
            StringDecoder.decode(byteArrayOf())
            PageFailure(failedResult)
        } else {
            StringDecoder.decode(byteArrayOf())
            source.tag
            StringDecoder.decode(byteArrayOf())
            source.cacheLoader.name
            StringDecoder.decode(byteArrayOf())
            PageSuccess(merged.toMutableList(), hasMore)
        }
    }
}
