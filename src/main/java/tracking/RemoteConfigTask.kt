package tracking

import advertising.ApiService
import advertising.RetrofitProvider
import app.text.Strings
import config.ServerConfig
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import storage.JsonUtils
import kotlin.coroutines.Continuation

/**
 * The remote-config fetch Uppetora launches on start: asks the app's server (its path lost with the strings) for the
 * config named by the app's remote_config_key resource and sets the server switches from it; a failed request leaves
 * them as they are.
 */
class RemoteConfigTask(
    private val key: String,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val api = RetrofitProvider.getRetrofit(ServerConfig.baseUrl).create(ApiService::class.java)
        val response = runCatching { api.queryMap(Strings.decode(byteArrayOf()), mutableMapOf("key" to key)) }.getOrNull() ?: return
        val data = JSONObject(JsonUtils.toJson(response)).optJSONObject("data") ?: return
        remote.RemoteConfig.apply {
            loadMode = data.optInt("loadMode", loadMode)
            samplePercent = data.optInt("samplePercent", samplePercent)
            firstIndex = data.optInt("firstIndex", firstIndex)
            firstLimit = data.optInt("firstLimit", firstLimit)
            secondIndex = data.optInt("secondIndex", secondIndex)
            secondLimit = data.optInt("secondLimit", secondLimit)
        }
        config.RemoteConfig.getConfig().apply {
            intervalSeconds = data.optInt("intervalSeconds", intervalSeconds)
            mode = data.optInt("mode", mode)
        }
    }
}
