package app.core

import app.data.PositionKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The server fetch of the library items' release state that DbSyncJob waits on: the first commit's ListEmitter posts
 * the items ({id, type} maps) to the app API and emits its answer.
 */
@Suppress("UNCHECKED_CAST")
fun channelFlow(inputs: List<Any>): Flow<HashMap<String, Any?>> =
    flow<Any?> { ListEmitter(inputs).emitItems(this) }.map { it as HashMap<String, Any?> }

/**
 * The answer's items as PositionKey(label = sourceId, section = dramaType, row = localCount, column = version), read
 * under the names the premium detail gives the same state (app/loader/EpisodeLoader: status is the version,
 * finishStatus the drama type, updatedEpisodes the local count; PublishItemTask stores them so).
 */
fun Flow<HashMap<String, Any?>>.mapResults(): Flow<List<PositionKey>> = map { response ->
    val data = response["data"]
    val list = data as? List<*> ?: (data as? Map<*, *>)?.get("list") as? List<*> ?: emptyList<Any?>()
    list.mapNotNull { entry ->
        val fields = entry as? Map<*, *> ?: return@mapNotNull null
        val sourceId = fields["sourceId"]?.toString() ?: return@mapNotNull null
        fun int(key: String, default: Int) = (fields[key] as? Number)?.toInt() ?: fields[key]?.toString()?.toIntOrNull() ?: default
        PositionKey(sourceId, int("finishStatus", 1), int("updatedEpisodes", 0), int("status", 1))
    }
}
