/*
 * Holds the one drama item to continue with in a LiveData and keeps the stored drama list in the
 * config database. loadFirstItem fills the LiveData from the first stored item only while it is
 * empty. publishItem stamps an item, publishes it and inserts it on IO. loadAll reinserts the
 * stored items whose language differs from the current one. preloadDramas runs loadFirstItem and
 * then loadAll, and preloadIfNeeded starts it unless FeatureGate blocks.
 */
package app.eltario

import androidx.lifecycle.MutableLiveData
import androidx.room.util.performSuspending
import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import app.drama.BaseNavigator
import app.feature.FeatureGate
import app.scope.CoroutinePool
import app.text.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlayStore {
    @JvmField
    val itemLiveData = MutableLiveData<DramaItem?>(null)
    @JvmField
    val items = mutableListOf<DramaItem>()
    @JvmField
    val navigator = BaseNavigator(1)
    @JvmField
    var loadJob: Job? = null
    @JvmField
    var loading = false
    @JvmField
    var currentItem: DramaItem? = null

    /** The item to continue with, as the start and the home screen observe it. */
    val state: androidx.lifecycle.LiveData<DramaItem?> get() = itemLiveData

    /** Called at start: preloads the dramas unless the device is gated off. */
    fun initialize() = preloadIfNeeded()

    /** Loads the item to continue with into state. */
    fun load() {
        // Launched on a new Main scope because loadFirstItem sets the LiveData; load returns
        // before the item is loaded.
        CoroutineScope(Dispatchers.Main).launch { loadFirstItem() }
    }

    /**
     * The arguments map as index to episodeIndex, episode to startEpisode and priority to
     * progressIndex. LiveData.setValue throws off the main thread, so callers must be on Main.
     */
    suspend fun publishItem(item: DramaItem, index: Int, episode: Int, priority: Int) {
        item.episodeIndex = index
        item.startEpisode = episode
        item.lastPlayedAt = System.currentTimeMillis()
        item.progressIndex = priority
        itemLiveData.value = item
        itemLiveData.value?.let { saved ->
            withContext(Dispatchers.IO) {
                val dao = CoreUtils.getConfig()
                // Inserts the published item through the DAO's entity adapter inside Room's
                // suspending helper, still on IO.
                performSuspending(dao.database, false, true) { dao.entityAdapter.insert(it, listOf(saved)) }
            }
        }
    }

    fun startPreload() {
        // Unlike preloadIfNeeded, this launches without the FeatureGate check.
        CoroutinePool.scope().launch {
            preloadDramas()
        }
    }

    suspend fun loadFirstItem(): DramaItem? {
        // An item already published wins, so the database is queried only while the LiveData is
        // null.
        itemLiveData.value?.let { return it }
        val first = withContext(Dispatchers.IO) {
            CoreUtils.getConfig().findByGroup(null)
        }.firstOrNull()
        // If nothing is stored, first is null and the LiveData stays null.
        itemLiveData.value = first
        return first
    }

    suspend fun loadAll() {
        val drops = withContext(Dispatchers.IO) {
            CoreUtils.getConfig().findByGroup(null)
        }.filter { item ->
            !CoreUtils.isSameAsCurrentLanguage(item.language)
        }
        // results are not used; only the calls themselves are made
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        CoreUtils.getLanguageCode()
        Strings.decode(byteArrayOf())
        drops.size
        val flag = drops.toMutableList()
        // The batch insert is launched on its own Main scope and not awaited, so loadAll returns
        // before it finishes.
        CoroutineScope(Dispatchers.Main).launch {
            CoreUtils.getConfig().insertBatch(flag)
        }
    }
    fun preloadIfNeeded() {
        if (FeatureGate.isBlocked(CoreUtils.getScreenWidth(), Strings.decode(byteArrayOf()))) {
            return
        }
        CoroutinePool.scope().launch { preloadDramas() }
    }

    /** Loads the item to continue with and refreshes the stored items. */
    suspend fun preloadDramas() {
        // Switches to Main because loadFirstItem writes the LiveData with setValue.
        withContext(Dispatchers.Main) { loadFirstItem() }
        loadAll()
    }
}
