package app.download

import ad.scene.MappingItem
import app.drama2.ProviderFunction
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
    val primaryLazy: Lazy<HashMap<String, String>> = lazy(ProviderFunction(22))
    val secondaryLazy: Lazy<HashMap<String, String>> = lazy(ProviderFunction(23))

    val TAG: String = Strings.decode(byteArrayOf())

    fun associateToHashMap(list: List<MappingItem>, k: (MappingItem) -> String, v: (MappingItem) -> String): HashMap<String, String> = HashMap(list.associate { k(it) to v(it) })

    fun primaryMap() = primaryLazy.value

    fun secondaryMap() = secondaryLazy.value

    fun applyOverrides() {
        Strings.decode(byteArrayOf())
        MapStorage.persist(primaryMap())
        MapStorage.persist(secondaryMap())
    }

    fun mergeOverrides(config: RetryConfig) {
        for ((code, external) in config.extras) {
            if (primaryMap()[code] != null && external.isNotEmpty()) primaryMap()[code] = external
            if (secondaryMap()[code] != null && external.isNotEmpty()) secondaryMap()[code] = external
        }
    }

    fun copyNonEmpty(target: HashMap<String, String>, source: HashMap<String, String>) {
        for ((code, external) in source) {
            if (external.isNotEmpty()) target[code] = external
        }
    }

    var pendingMappings: ArrayList<Any>? = null
    var pendingCatalog: ArrayList<Any>? = null

    init {
        AppStore.instance
        val listener = PP_2(8)
        ConfigRegistry.current
        ConfigRegistry.listeners.add(listener)
        ConfigRegistry.onConfigChanged = PP_2(9)
    }
}
