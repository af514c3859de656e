/*
 * Drains queued analytics events into one batch and uploads it. sendBatch fills the caller's list
 * from EventQueue and turns each event into a key/value map. It passes the maps to
 * AppUtils.sendEvents, posts them through a Retrofit-created ReportApi and emits the response into
 * the given collector.
 */
package app.analytics2

import advertising.ApiService as ReportApi
import advertising.RetrofitProvider as RetrofitHolder
import model.TrackedEvent as AnalyticsEvent
import app.text.Strings
import app.core.AppUtils
import codec.PropertyKeys
import config.ServerConfig
import kotlinx.coroutines.flow.FlowCollector

// Tops the batch up to 30 events from the shared queue, posts it and emits the response.
class EventBatchSender(private val events: MutableList<AnalyticsEvent>) {
    suspend fun sendBatch(collector: FlowCollector<Any?>) {
        try {
            val eventCount = events.size
            if (EventQueue.queue.value.isNotEmpty()) {
                // With 12 events already in the list, 18 polls are tried, and a null poll is
                // skipped, so the batch can stay under 30. With 30 or more events the range is
                // empty and nothing is taken. The caller's list itself grows.
                val availableSlots = 30 - eventCount
                for (i in 0 until availableSlots) {
                    val event = EventQueue.queue.value.poll()
                    if (event != null) {
                        events.add(event)
                    }
                }
            }
        } catch (e: Throwable) {
        }

        // An empty batch returns before any network call, so the collector receives nothing.
        if (events.isEmpty()) return

        val eventList = events.map { event ->
            hashMapOf(
                PropertyKeys.resolve("name") to event.name,
                PropertyKeys.resolve("timestamp") to event.timestamp,
                PropertyKeys.resolve("category") to event.category,
                PropertyKeys.resolve("source") to event.source,
                PropertyKeys.resolve("label") to event.label,
                PropertyKeys.resolve("params") to event.params
            )
        }

        AppUtils.sendEvents(eventList)

        val baseUrl = ServerConfig.baseUrl

        val reportApi = RetrofitHolder.getRetrofit(baseUrl).create(ReportApi::class.java)
        val response = reportApi.uploadPayload(eventList, PropertyKeys.resolve(Strings.decode(byteArrayOf())))
        collector.emit(response)
    }
}
