package app.flow

import androidx.datastore.preferences.core.Preferences
import app.core.AppUtils as CoreUtils
import kotlinx.coroutines.flow.FlowCollector
import app.data.ErrorCode as ErrorInfo
import app.data.ErrorOutcome as LoadFailure
import app.data.ValueOutcome as LoadSuccess
import model.PagePayload
import network.ApiResponse
import app.text.Strings as StringDecoder

class ResponseMappingCollector(
    private val collector: FlowCollector<Any?>,
    private val source: Any,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // 0: page response, 1: stored preference entry, otherwise: random pick from a response list
        when (mode) {
            0 -> {
                val input = value as ApiResponse
                val pageSource = this.source as PageSource

                if (!input.isDefaultKey()) {
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    val error = ErrorInfo(input.text.toIntOrNull() ?: -100, input.flag, 1)
                    collector.emit(LoadFailure(error))
                    return
                }

                val payload = input.payload as PagePayload?
                pageSource.page.flag = payload?.flag ?: false
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                val entryCount = payload?.entries?.size
                StringDecoder.decode(byteArrayOf())
                pageSource.page.count++

                var processed = payload
                    ?.entries
                    ?.map { CoreUtils.buildItemInfo(it, null) }
                    ?.let { pageSource.mapPages(it) }
                    ?.toMutableList()
                    ?: mutableListOf()

                val currentConfig = CoreUtils.getConfig()
                currentConfig.insertBatch(processed)

                var filtered = pageSource.process(processed)
                val result = if (filtered != null && filtered.isNotEmpty()) {
                    LoadSuccess(filtered, pageSource.page.flag)
                } else {
                    LoadSuccess(mutableListOf(), pageSource.page.flag)
                }
                collector.emit(result)
            }

            1 -> {
                val prefs = value as Preferences
                val parsed = EntryPreferences.IxdaTraEntry(prefs[EntryPreferences.Keys.ENTRY] as String?)
                collector.emit(parsed)
            }

            else -> {
                val input = value as ApiResponse
                val result = if (input.isDefaultKey()) {
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    var regularList = input.payload as List<Any?>?

                    val itemCount = regularList?.size
                    if (regularList == null || regularList.isEmpty()) {
                        regularList = emptyList()
                    }

                    val resultList = if (!regularList.isEmpty()) {
                        val shuffled = regularList.shuffled()
                        val trimmed = shuffled.take(20)
                        LoadSuccess(
                            trimmed.toMutableList(),
                            false
                        )
                    } else {
                        LoadFailure(ErrorInfo.ERROR_THREE)
                    }
                    resultList
                } else {
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    val code = runCatching { input.text.toInt() }.getOrDefault(-100)
                    val packaged = ErrorInfo(code, input.flag, 1)
                    LoadFailure(packaged)
                }
                collector.emit(result)
            }
        }
    }
}
