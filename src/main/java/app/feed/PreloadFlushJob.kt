/*
 * Drains the preloader's queued requests under its shared write lock, puts entries whose item has
 * a subtitle first, and launches one Default-dispatcher coroutine per entry on the preloader's
 * scope, calling putRequestCoroutine with the item and its label.
 */
package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.DramaItem
import app.holder.EmptyRegistry
import app.text.Strings

class PreloadFlushJob(private val manager: DramaPreloader) {

    suspend fun run() {
        val lock = manager.lock

        // Release read locks held by the current thread before acquiring write lock
        val readLock = lock.readLock()
        // Read holds are counted only when this thread holds no write lock, because a thread still
        // holding read locks would block forever waiting for the write lock.
        val readHoldCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        for (i in 0 until readHoldCount) {
            readLock.unlock()
        }

        val writeLock = lock.writeLock()
        writeLock.lock()
        val pending: List<Pair<String, Pair<DramaItem, *>>> = try {
            if (manager.queued.isEmpty()) {
                emptyList()
            } else {
                val snapshot = manager.queued.toList()
                manager.queued.clear()
                snapshot
            }
        } finally {
            // Reacquire the same number of read holds before releasing the write lock, so the
            // caller's lock state is restored even if the copy throws.
            for (i in 0 until readHoldCount) {
                readLock.lock()
            }
            writeLock.unlock()
        }

        val withSubtitle = ArrayList<Pair<String, Pair<DramaItem, *>>>()
        val withoutSubtitle = ArrayList<Pair<String, Pair<DramaItem, *>>>()

        // Stable split: queued [A without subtitle, B and C with subtitles] becomes [B, C, A].
        for (entry in pending) {
            val item = entry.second.first
            if (item.hasSubtitle()) {
                withSubtitle.add(entry)
            } else {
                withoutSubtitle.add(entry)
            }
        }

        // Prioritized ordering: items with subtitles first, then those without
        val ordered = withSubtitle + withoutSubtitle

        if (ordered.isEmpty()) {
            EmptyRegistry.INSTANCE.tag(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            return
        }
        EmptyRegistry.INSTANCE.tag(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        ordered.size
        Strings.decode(byteArrayOf())

        val concurrency = manager.maxConcurrent
        for (item in ordered) {
            val label = item.first
            val dramaItem = item.second.first
            // The launches are not awaited; run returns as soon as all of them are started.
            manager.scope.launch(Dispatchers.Default) {
                manager.putRequestCoroutine(dramaItem, label)
            }
        }
    }
}
