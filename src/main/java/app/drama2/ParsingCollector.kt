/*
 * Turns each upstream KeyPayload into exactly one ProfileState for the downstream collector. A
 * default-key payload is read as JsonSettings: it updates hasMore and pageIndex on the shared
 * DramaDataSource, stores the built records through insertBatch, and yields SuccessState or
 * ErrorState depending on applyEntries. Any other payload becomes an ErrorState carrying a parsed
 * code and its message.
 */
package app.drama2

import app.data.ErrorCode as ErrorResult
import app.data.ErrorState
import app.data.JsonSettings
import app.data.ProfileRecord
import app.data.ProfileState
import app.data.SuccessState
import app.drama.BaseNavigator
import app.core.AppUtils as CoreUtils
import app.text.Strings
import app.response.KeyPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// 将上游结果映射为 ProfileState 后发出：成功时写入条目并更新分页状态，失败时构造 ErrorState。
class ParsingCollector(
    private val collector: FlowCollector<ProfileState>,
    private val source: DramaDataSource,
    tag: String,
    private val scope: CoroutineScope,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every mode value reaches handle, so mode does not change the output.
        when (mode) {
            0 -> handle(value)
            else -> handle(value)
        }
    }

    private suspend fun handle(value: Any?) {
        val payloadObject = (value as KeyPayload)
        var flow: ProfileState
        if (payloadObject.isDefaultKey()) {
            val settings = payloadObject.payload as JsonSettings?
            source.hasMore = !(settings?.finished ?: false)

            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            settings?.entries?.size
            Strings.decode(byteArrayOf())

            // The page counter advances even when entries are null.
            source.pageIndex = source.pageIndex + 1

            var uiItems: MutableList<ProfileRecord> = mutableListOf()
            val entries = settings?.entries
            if (entries != null) {
                val items = entries.map { CoreUtils.buildItemInfo(it, null) }
                uiItems = BaseNavigator.wrap(items).toMutableList()
            }

            val db = CoreUtils.getConfig()
            db.insertBatch(uiItems)

            var data = source.applyEntries(uiItems)
            // The second SuccessState argument is true once no more pages remain.
            flow = if (data != null) SuccessState(data, !(source.hasMore)) else ErrorState(ErrorResult.ERROR_THREE)
        } else {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            source.pageIndex
            Strings.decode(byteArrayOf())

            val errorInt = runCatching {
                // Non-numeric text falls back to -100, so "42" gives 42 but "abc" gives -100.
                Integer.parseInt(payloadObject.text)
            }.getOrDefault(-100)

            flow = ErrorState(ErrorResult(errorInt, payloadObject.message, 1))
        }
        collector.emit(flow)
    }
}
