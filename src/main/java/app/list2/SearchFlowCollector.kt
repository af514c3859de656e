/*
 * Turns each search payload into a result for the downstream collector. A payload whose key is not
 * the default one becomes an error result carrying its status code. Otherwise the page's dramas
 * are mapped to DramaItem and prepared by the repository. They are then batch-inserted into the
 * config, resolved, and emitted as a success or an error. The mode decides the wrapping, the
 * registry clearing and whether the has-next flag is reported.
 */
package app.list2

import api.Payload as SearchPayload
import app.core.AppUtils as CoreHelper
import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.data.DramaItem
import app.data.SuccessResult
import app.drama.BaseNavigator
import app.holder.EmptyRegistry
import app.text.Strings
import j.drama.play.jowosdk.entity.PageResult
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SearchFlowCollector(
    collector: FlowCollector<Any?>,
    repository: search.SearchRepository,
    scope: CoroutineScope,
    mode: Int,
) : FlowCollector<Any?> {

    val collector = collector
    val repository = repository
    val scope = scope
    val mode: Int = mode

    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException if the flow emits anything other than a Payload.
        val value = value as SearchPayload
        if (!value.isDefaultKey()) {
            Strings.decode(byteArrayOf())
            val key = repository.getKey()
            Strings.decode(byteArrayOf())

            // A codeText that does not parse as an Int, such as "abc", yields status -100, while
            // "404" yields 404.
            val status = value.codeText.toIntOrNull() ?: -100
            collector.emit(ErrorResult(ErrorCode(status, value.message, 1)))
            return
        }
        Strings.decode(byteArrayOf())
        val key_2 = repository.getKey()
        Strings.decode(byteArrayOf())

        // data: the page of dramas (api.Tracker.fetchPage)
        val vod = value.payload as PageResult<DramaInfo>?
        val items = mutableListOf<Any?>()
        // A null page or null list leaves items empty. Mode 0 prepares the mapped items as they
        // are, and any other mode wraps them with BaseNavigator first.
        vod?.list?.let { entries ->
            val mapped = entries.map { DramaItem(it) }
            items.addAll(
                repository.prepare(
                    if (mode == 0) mapped else BaseNavigator.wrap(mapped),
                ),
            )
        }
        // Only mode 0 clears the registry entry.
        if (mode == 0) {
            EmptyRegistry.INSTANCE.clearAll(Strings.decode(byteArrayOf()))
        } else {
            Strings.decode(byteArrayOf())
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        CoreHelper.getConfig().insertBatch(items)
        val result = repository.resolveItems(items)
        // A null or empty resolved list emits ERROR_THREE instead of a success result.
        collector.emit(
            if (result != null && result.isNotEmpty()) {
                // the page's dramas; mode 1 (a list page) with whether more pages follow
                SuccessResult(result, mode == 1 && vod?.isHasNext == true)
            } else {
                ErrorResult(ErrorCode.ERROR_THREE)
            },
        )
    }
}
