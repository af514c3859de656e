/*
 * Holds one playback config for the process and runs at most one background collection job at a
 * time. getConfig builds the config on first use from a stored JSON string, uses PlayConfig(0)
 * when that fails, and passes it to configListener. config and getInstance both go through
 * getConfig. ensureStarted launches dispatchAll on the IO dispatcher.
 */
package app.drama.flow

import app.drama.config.PlayConfig
import app.drama.config.PlayConfig as PlaybackState2 // its listeners hear the new config
import app.drama.storage.JsonUtils
import storage.Prefs as KeyValueStore
import codec.PropertyKeys as PrefKeys
import app.text.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object ConfigManager {
    val listeners = CopyOnWriteArrayList<(PlaybackState2) -> Unit>()
    /**
     * These suspend hooks are run in order by dispatchAll after collection ends or times out.
     */
    val callbacks = CopyOnWriteArrayList<suspend () -> Unit>()

    /**
     * Only getConfig sets this, so reading it directly before the first getConfig call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentConfig: PlayConfig
    var job: Job? = null

    fun getConfig(): PlayConfig {
        if (!::currentConfig.isInitialized) {
            val key = PrefKeys.resolve("current_config")
            // 读取本地保存的配置，缺失或解析失败时使用默认配置
            val loaded = runCatching {
                val content = KeyValueStore.getString(key) ?: return@runCatching null
                PlayConfig::class.java.getDeclaredConstructor().newInstance().fromJson(JSONObject(content))
            }.getOrElse {
                it.printStackTrace()
                Strings.decode(byteArrayOf())
                it.message
                null
            } as PlayConfig? ?: PlayConfig(0)
            currentConfig = loaded
            configListener.invoke(loaded)
            Strings.decode(byteArrayOf())
            JsonUtils.toJson(loaded)
        }
        return currentConfig
    }

    /**
     * Runs once, with the config loaded on the first getConfig call; replacing it later does not
     * notify again.
     */
    var configListener: (PlayConfig) -> Unit = {}

    @get:JvmName("config")
    val config: PlayConfig get() = getConfig()

    @JvmStatic
    fun getInstance(): PlayConfig = getConfig()

    /** 防止重复启动订阅 */
    fun ensureStarted() {
        // A non-null job means a collection is still running; invokeOnCompletion resets it to
        // null.
        if (job != null) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return
        }
        val appScope = CoroutineScope(Dispatchers.IO)
        val collectionJob = appScope.launch { dispatchAll() }
        collectionJob.invokeOnCompletion { job = null } // PP_2(23): the next start may subscribe again
        job = collectionJob
    }
}
