package app.drama.flow

import app.drama.config.PlayConfig
import app.drama.player.PlaybackState2
import app.drama.storage.JsonUtils
import storage.Prefs as KeyValueStore
import app.prefs.PrefKeys
import app.text.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.PP_2
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object ConfigManager {
    val listeners = CopyOnWriteArrayList<(PlaybackState2) -> Unit>()
    val callbacks = CopyOnWriteArrayList<suspend () -> Unit>()

    lateinit var currentConfig: PlayConfig
    var job: Job? = null

    fun getConfig(): PlayConfig {
        if (!::currentConfig.isInitialized) {
            val key = PrefKeys.key(Strings.decode(byteArrayOf()))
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

    var configListener: (PlayConfig) -> Unit = {}

    /** 防止重复启动订阅 */
    fun ensureStarted() {
        if (job != null) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return
        }
        val appScope = CoroutineScope(Dispatchers.IO)
        val collectionJob = appScope.PPOPP { dispatchAll() }
        collectionJob.invokeOnCompletion(PP_2(23))
        job = collectionJob
    }
}
