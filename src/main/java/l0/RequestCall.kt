package l0

import advertising.ApiService
import advertising.RetrofitProvider
import app.data.DramaItem
import app.data.ErrorCode
import app.data.ErrorOutcome
import app.data.Outcome
import app.data.ValueOutcome
import app.text.Strings
import config.ServerConfig
import j.drama.play.jowosdk.entity.response.DramaInfo
import json.JsonProvider

/**
 * Looks the session id up on the app's API (the drama with that vid); blocking marks the first try, which the
 * switch waits on. A value holds a SessionSource, a failed call the error code.
 */
suspend fun RequestCall(sessionId: String, blocking: Boolean): Outcome = try {
    val reply = RetrofitProvider.getRetrofit(ServerConfig.baseUrl).create(ApiService::class.java)
        .queryMap(Strings.decode(byteArrayOf()), mutableMapOf("vid" to sessionId, "pageSize" to "1"))
    if ((reply["code"] as? Number)?.toInt() != 0) {
        ErrorOutcome(ErrorCode.FAILED)
    } else {
        val first = ((reply["data"] as? Map<*, *>)?.get("list") as? List<*>)?.firstOrNull()
        val gson = JsonProvider.gson()
        val drama = first?.let { DramaItem(gson.fromJson(gson.toJsonTree(it), DramaInfo::class.java)) }
        ValueOutcome(SessionSource(drama), false)
    }
} catch (e: Exception) {
    ErrorOutcome(ErrorCode.FAILED)
}
