package app.drama.flow

import advertising.ApiService
import advertising.RetrofitProvider
import app.drama.config.PlayConfig
import app.drama.storage.JsonUtils
import app.text.Strings
import codec.PropertyKeys
import config.ServerConfig
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import storage.Prefs
import kotlin.coroutines.Continuation

/** Fetches the play config from the app's server (path lost with the strings), keeps it in [ConfigManager] and the
 *  prefs under the key getConfig reads, and emits it. */
class ConfigSource(private val kind: Int, completion: Continuation<*>?) : suspend (FlowCollector<PlayConfig>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PlayConfig>) {
        val api = RetrofitProvider.getRetrofit(ServerConfig.baseUrl).create(ApiService::class.java)
        val response = JSONObject(JsonUtils.toJson(api.queryMap(Strings.decode(byteArrayOf()), mutableMapOf())))
        val config = PlayConfig().fromJson(response.optJSONObject("data") ?: JSONObject())
        Prefs.saveString(PropertyKeys.resolve("current_config"), config.toJson().toString())
        ConfigManager.currentConfig = config
        ConfigManager.configListener.invoke(config)
        ConfigManager.listeners.forEach { it(config) }
        collector.emit(config)
    }
}

/** Retries the config fetch a few times, a second apart. */
class RetryPolicy<T>(private val kind: Int, completion: Continuation<*>?) :
    suspend (FlowCollector<T>, Throwable, Long) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<T>, cause: Throwable, attempt: Long): Boolean {
        kotlinx.coroutines.delay(1000L)
        return attempt < 3
    }
}
