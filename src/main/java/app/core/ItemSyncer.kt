package app.core

import app.data.DramaItem

/** Keeps fetched dramas in the library (the widgets read their items back by key). */
object ItemSyncer {
    /** True while DbSyncJob runs a pass. */
    @JvmField
    var isSyncing = false

    /** Stores the dramas the library lacks and hands back the first one, null when none came. */
    suspend fun syncItems(items: List<DramaItem>): DramaItem? {
        if (items.isEmpty()) return null
        val dao = AppUtils.getConfig()
        val known = dao.findAllByKeys(items.map { it.sourceId }).map { it.sourceId }.toSet()
        dao.saveItems(items.filter { it.sourceId !in known })
        return items.first()
    }
}
