/*
 * Converts a raw response map to JSON and checks its code. On code 0 it passes the data object to
 * processEpisodeData, and otherwise sends the code and message to responseChecker on the main
 * thread.
 */
package app.loader

import app.holder.EmptyRegistry
import app.model.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun responseHandler(map: HashMap<*, *>?, episode: Episode, listener: app.loader.EpisodesListener) {
    // A null map fails this cast and throws.
    val json = JSONObject(map as Map<*, *>)
    EmptyRegistry.varargObject.log("PremiumPSSDK1800")
    json.toString()
    // A missing code becomes -1 and takes the error path.
    val code = json.optInt("code", -1)
    val message = json.optString("message", "unknown error")

    if (code == 0) {
        // This exception propagates to the calling coroutine.
        val data = json.optJSONObject("data") ?: throw Exception("Data field is null")
        processEpisodeData(episode, data, listener)
    } else {
        EmptyRegistry.varargObject.log("PremiumPSSDK1800")
        withContext(Dispatchers.Main) {
            responseChecker(listener, code, message)
        }
    }
}
