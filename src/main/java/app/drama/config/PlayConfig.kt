package app.drama.config

import org.json.JSONArray
import org.json.JSONObject

/**
 * The remote play config that app.drama.flow.ConfigManager holds (its JSON keys were lost with the app's strings:
 * they are the property names). Callers read its values under different decompiler names.
 */
class PlayConfig(var delaySeconds: Int = 0) {
    /** The start ad's four counters (duration, click range, show range, tip chance) that Jostio reads. */
    class Settings(var value: List<Int> = listOf(0, 0, 0, 0))

    var settings = Settings()
    var mode = 0
    var displayMode = 0
    var appUrl = ""
    var maxRetries = 3
    var step = 1
    var requestMode = 0

    fun fromJson(json: JSONObject): PlayConfig {
        delaySeconds = json.optInt("delaySeconds", delaySeconds)
        json.optJSONArray("settings")?.let { array -> settings = Settings(List(array.length()) { array.optInt(it) }) }
        mode = json.optInt("mode", mode)
        displayMode = json.optInt("displayMode", displayMode)
        appUrl = json.optString("appUrl", appUrl)
        maxRetries = json.optInt("maxRetries", maxRetries)
        step = json.optInt("step", step)
        requestMode = json.optInt("requestMode", requestMode)
        return this
    }

    fun toJson(): JSONObject = JSONObject().put("delaySeconds", delaySeconds).put("settings", JSONArray(settings.value))
        .put("mode", mode).put("displayMode", displayMode).put("appUrl", appUrl).put("maxRetries", maxRetries)
        .put("step", step).put("requestMode", requestMode)
}
