/*
 * Keeps two lazily created string maps, lets config extras replace values already in them, and
 * persists both through MapStorage. The init block runs on first access of the object and
 * registers listeners with ConfigRegistry.
 */
package app.download

import ad.scene.AdScene
import model.ResourceEntry as MappingItem
import app.text.Strings
import kotlinx.serialization.PP_2
import remote.ConfigRegistry
import retry.RetryConfig
import storage.MapStorage
import store.AppStore

/**
 * 两张可由配置覆写的键值映射表，及其合并与持久化。
 */
internal object ResourceMaps {
    val primaryLazy: Lazy<HashMap<String, String>> = lazy { HashMap<String, String>() }
    val secondaryLazy: Lazy<HashMap<String, String>> = lazy { HashMap<String, String>() }

    val TAG: String = Strings.decode(byteArrayOf())

    /**
     * When keys repeat, associate keeps the last item's value, so two items keyed "a" leave only
     * the second value.
     */
    fun build(list: List<MappingItem>, k: (MappingItem) -> String, v: (MappingItem) -> String): HashMap<String, String> = HashMap(list.associate { k(it) to v(it) })

    fun primary() = primaryLazy.value

    fun secondary() = secondaryLazy.value

    fun applyOverrides() {
        Strings.decode(byteArrayOf())
        MapStorage.persist(primary())
        MapStorage.persist(secondary())
    }

    fun mergeOverrides(config: RetryConfig) {
        for ((code, external) in config.extras) {
            // Only codes already present are replaced, and empty values are skipped, so extras
            // never add keys. A code present in both maps updates both.
            if (primary()[code] != null && external.isNotEmpty()) primary()[code] = external
            if (secondary()[code] != null && external.isNotEmpty()) secondary()[code] = external
        }
    }

    /**
     * Unlike mergeOverrides, fill adds new keys, but an empty source value never overwrites a
     * target entry.
     */
    fun fill(target: HashMap<String, String>, source: HashMap<String, String>) {
        for ((code, external) in source) {
            if (external.isNotEmpty()) target[code] = external
        }
    }

    var pairs: ArrayList<Pair<AdScene, AdScene>>? = null
    var slots: ArrayList<AdScene>? = null

    init {
        AppStore.instance
        val listener: (RetryConfig) -> Unit = PP_2(8)
        ConfigRegistry.current
        ConfigRegistry.listeners.add(listener)
        ConfigRegistry.onConfigChanged = PP_2(9)
    }
}
