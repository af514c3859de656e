/*
 * Fetches primary and secondary items concurrently and merges them by mode. It returns a failure
 * if either source reports an error, otherwise a paged result.
 */
package app.flow

import app.core.AppUtils as CoreUtils
import app.data.ErrorOutcome as FailedResult
import app.data.ValueOutcome as PagedResult
import app.result.ResultUnwrapper
import app.text.decode
import codec.ErrorCombiner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.mergeFetch(mode: Int, source: PageSource): Any? {
    // Both loads start before either is awaited, so they run in parallel within this scope.
    val d1 = async { loadPrimaryItems(source) }
    val d2 = async { loadSecondaryItems(source) }
    val r1 = d1.await()
    val r2 = d2.await()
    // hasMore is true if either source has more, and a null item list counts as empty.
    val hasMore = ResultUnwrapper.hasMore(r1) || ResultUnwrapper.hasMore(r2)
    val items1 = ResultUnwrapper.itemsOf(r1) ?: emptyList<Any>()
    val items2 = ResultUnwrapper.itemsOf(r2) ?: emptyList<Any>()
    // Mode 1 concatenates, filters and shuffles, while any other mode interleaves the two lists
    // without filtering.
    val merged = if (mode == 1) {
        val combined = items1 + items2
        source.filterItems(combined).shuffled()
    } else {
        CoreUtils.interleave(items1, items2)
    }
    val errorMsg = ErrorCombiner.firstOf(ResultUnwrapper.errorOf(r1), ResultUnwrapper.errorOf(r2))
    if (errorMsg != null) {
        byteArrayOf().decode()
        source.label
        byteArrayOf().decode()
        source.category.name
        byteArrayOf().decode()
        return FailedResult(errorMsg)
    }
    byteArrayOf().decode()
    source.label
    byteArrayOf().decode()
    source.category.name
    byteArrayOf().decode()
    return PagedResult(merged.toMutableList(), hasMore)
}
