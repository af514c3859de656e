/*
 * Builds a cold flow that emits one MetaRecord per collection. It calls the API service's
 * incrementEventCount with a resolved key and the device id, then turns the response into JSON. A
 * list field of that JSON is mapped into MetaRecord instances, and the rest is wrapped in an
 * EventResponse. Any failure in that parsing yields an empty payload, which makes the flow throw.
 * Otherwise it picks a record whose key is absent from PageHistory.recent, stores the pick there,
 * and emits that record.
 */
package app.coroutine

import analytics.Analytics as ApiClient
import api.EventResponse
import parser.RecordParser as JsonModel
import app.core.AppUtils as CoreUtils
import app.core.PageHistory
import app.data.MetaRecord
import app.analytics2.EventTracker
import app.text.Strings
import codec.PropertyKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

fun nextRecordFlow(): Flow<MetaRecord> = flow {
    val deviceId = CoreUtils.getDeviceId()
    val apiService = ApiClient.getApiService()
    val response = apiService.incrementEventCount(
        PropertyKeys.resolve(Strings.decode(byteArrayOf())),
        deviceId
    )

    val eventResponse: EventResponse? = try {
        val sRaw = CoreUtils.toJson(response)
        val tempJO = JSONObject(
            sRaw
        )

        // The reflective call needs MetaRecord to have a no-argument constructor and to be a
        // JsonModel, or the cast fails.
        fun parseEventEntity(jsonStr: String): MetaRecord {
            val iCls = MetaRecord::class.java
            val iCtor = iCls.getDeclaredConstructor()
            val iInst = iCtor.newInstance() as JsonModel
            return iInst.parse(JSONObject(jsonStr)) as MetaRecord
        }

        val nameKey = Strings.decode(byteArrayOf())
        val listRaw = response[nameKey]

        // A missing or non-list field makes this cast throw, which the outer catch turns into
        // null.
        val eventList = listRaw as List<Any?>
        val parsedList = eventList.map { item ->
            val mapped = item?.let { CoreUtils.toJson(it) } ?: ""
            parseEventEntity(mapped)
        }

        EventResponse(
            title = tempJO.optString(Strings.decode(byteArrayOf())),
            subtitle = tempJO.optString(Strings.decode(byteArrayOf())),
            imageUrl = tempJO.optString(Strings.decode(byteArrayOf())),
            total = tempJO.optLong(Strings.decode(byteArrayOf())),
            payload = parsedList
        )
    } catch (e: Throwable) {
        // Every failure, including reflection and cast errors, discards the whole response rather
        // than keeping partial results.
        null
    }

    // Both a failed parse and a null payload end up as an empty list here.
    val items = (eventResponse ?: EventResponse(emptyList())).payload ?: emptyList()

    if (items.isEmpty()) throw RuntimeException(Strings.decode(byteArrayOf()))

    EventTracker.track(Strings.decode(byteArrayOf()))
    Strings.decode(byteArrayOf())
    items.size
    val allIds = items.map { it.key }
    val q = PageHistory.recent
    val seen = q.split(Strings.decode(byteArrayOf()))
        .filter { it.isNotBlank() }.toMutableList()
    // Prefer an id that was not picked yet; once every id was seen, start over.
    val pick = if (allIds.isNotEmpty() && allIds.any { it !in seen }) {
        // With ids [a, b, c] and seen [a], the pick is random between b and c.
        allIds.filter { it !in seen }.randomOrNull()
    } else {
        // After clearing, the stored history restarts with only the new pick.
        seen.clear()
        allIds.randomOrNull()
    }
    if (pick != null) {
        val updated = seen.distinct().toMutableList()
        updated.add(pick)
        PageHistory.recent = updated.joinToString(Strings.decode(byteArrayOf()))
    }
    val surface = items.firstOrNull { it.key == pick }
        ?: throw RuntimeException(Strings.decode(byteArrayOf()))

    // Emits a single value, then the flow completes.
    emit(surface)
}
