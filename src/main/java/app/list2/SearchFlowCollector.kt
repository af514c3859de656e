package app.list2

import app.core.AppUtils as CoreHelper
import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.data.JsonSettings
import app.data.ProfileRecord
import app.data.SearchResult
import app.data.SuccessResult
import app.drama.BaseNavigator
import app.holder.EmptyRegistry
import app.text.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SearchFlowCollector(
    collector: FlowCollector<Any?>,
    repository: absLastCategory,
    scope: CoroutineScope,
    mode: Int,
) : FlowCollector<Any?> {

    val collector = collector
    val repository = repository
    val scope = scope
    val mode: Int = mode

    override suspend fun emit(value: Any?) {
        val value = value as SearchPayload
        if (!value.isDefaultKey()) {
            Strings.decode(byteArrayOf())
            val key = repository.getKey()
            Strings.decode(byteArrayOf())

            val status = value.getCodeText().toIntOrNull() ?: -100
            collector.emit(ErrorResult(ErrorCode(status, value.getDetail(), 1)))
            return
        }
        Strings.decode(byteArrayOf())
        val key_2 = repository.getKey()
        Strings.decode(byteArrayOf())

        val vod = value.getParams() as JsonSettings?
        val items = mutableListOf<ProfileRecord>()
        vod?.getEntries()?.let { entries ->
            val mapped = entries.map { CoreHelper.buildItemInfo(it, null) }
            items.addAll(
                repository.prepare(
                    if (mode == 0) mapped else BaseNavigator.wrap(mapped),
                ),
            )
        }
        val title = vod?.getTitle() ?: ""
        val description = vod?.getDescription() ?: ""
        // Only mode 0 clears the registry entry.
        if (mode == 0) {
            EmptyRegistry.INSTANCE.clearAll(Strings.decode(byteArrayOf()))
        } else {
            Strings.decode(byteArrayOf())
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        CoreHelper.getConfig().storeItems(items)
        val result = repository.resolveItems(items)
        collector.emit(
            if (result != null && result.isNotEmpty()) {
                SuccessResult(SearchResult.Payload(title, description, result), loaded = false)
            } else {
                ErrorResult(ErrorCode.ERROR_THREE)
            },
        )
    }
}
