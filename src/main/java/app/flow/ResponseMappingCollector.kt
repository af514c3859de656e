/*
 * Adapts an upstream flow: each value is cast to the type its mode expects, converted into an
 * outcome or entry, and passed to the downstream collector once. Mode 0 also changes the page
 * source's shared queue state and the config from CoreUtils, so inputs must arrive in order for
 * page numbering to hold.
 */
package app.flow

import androidx.datastore.preferences.core.Preferences
import app.core.AppUtils as CoreUtils
import kotlinx.coroutines.flow.FlowCollector
import app.data.ErrorCode as ErrorInfo
import app.data.ErrorOutcome as LoadFailure
import app.data.ValueOutcome as LoadSuccess
import j.drama.play.jowosdk.entity.PageResult as PagePayload
import j.drama.play.jowosdk.entity.response.DramaInfo
import app.data.DramaItem
import app.drama.BaseNavigator
import app.ixdatra.IxdaTraModels
import network.ApiResponse
import app.text.Strings as StringDecoder

/**
 * source is cast to PageSource only in mode 0; the other modes never read it.
 */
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

                // Responses lacking the default key become failures before any page state changes.
                if (!input.isDefaultKey()) {
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    // Text such as "404" becomes code 404; non-numeric text falls back to -100.
                    val error = ErrorInfo(input.text.toIntOrNull() ?: -100, input.flag, 1)
                    collector.emit(LoadFailure(error))
                    return
                }

                val payload = input.payload as PagePayload<DramaInfo>?
                pageSource.pageQueue.hasMore = payload?.isHasNext ?: false
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                val entryCount = payload?.list?.size
                StringDecoder.decode(byteArrayOf())
                // The page number advances even when the list is null or empty.
                pageSource.pageQueue.page++

                var processed = payload
                    ?.list
                    ?.map { DramaItem(it) }
                    ?.let { BaseNavigator.wrap(it) }
                    ?.toMutableList()
                    ?: mutableListOf()

                // The whole batch goes into the config before merging, whatever the merge later
                // keeps.
                val currentConfig = CoreUtils.getConfig()
                currentConfig.insertBatch(processed)

                var filtered = pageSource.mergeItems(processed)
                // A null or empty merge still yields success with an empty list, carrying hasMore
                // instead of an error.
                val result = if (filtered != null && filtered.isNotEmpty()) {
                    LoadSuccess(filtered, pageSource.pageQueue.hasMore)
                } else {
                    LoadSuccess(mutableListOf<Any?>(), pageSource.pageQueue.hasMore)
                }
                collector.emit(result)
            }

            1 -> {
                val prefs = value as Preferences
                // A missing key yields null, which is passed straight to the entry constructor.
                val parsed = IxdaTraModels.IxdaTraEntry(prefs[EntryPreferences.Keys.ENTRY] as String?)
                collector.emit(parsed)
            }

            else -> {
                val input = value as ApiResponse
                val result = if (input.isDefaultKey()) {
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    var regularList = input.payload as List<Any?>?

                    val itemCount = regularList?.size
                    // Null is normalized to empty so a single emptiness check picks success or
                    // ERROR_THREE.
                    if (regularList == null || regularList.isEmpty()) {
                        regularList = emptyList()
                    }

                    val resultList = if (!regularList.isEmpty()) {
                        val shuffled = regularList.shuffled()
                        // Shuffling first makes the pick random: 50 items give 20 random ones, 8
                        // items give all 8 reordered; hasMore is always false here.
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
                    // Same -100 fallback as mode 0, here by catching the parse exception.
                    val code = runCatching { input.text.toInt() }.getOrDefault(-100)
                    val packaged = ErrorInfo(code, input.flag, 1)
                    LoadFailure(packaged)
                }
                collector.emit(result)
            }
        }
    }
}
