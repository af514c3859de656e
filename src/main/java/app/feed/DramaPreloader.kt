/*
 * Tracks preload tasks for drama items, keyed by sourceId, across several concurrent maps, and
 * reports cancellations, removals, successes and failures to observers through a lifecycle-scoped
 * holder. enqueue puts new items into queued with subtitle items first, and preload hands the rest
 * of the work to PreloadFlushJob. fetchDramaDetail asks JOWOSdk for a drama's detail, and
 * DramaDetailCallback routes the reply into finishTask. cancelAll and removeItem take the write
 * lock, stop native preloads by their stored ids, clear the maps and emit events timed from
 * startTimes. createPageFragment builds a detail fragment for every source type except the two SDK
 * ones.
 */
package app.feed

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import app.core.AppUtils as AppContext
import app.data.DramaItem
import base.ContextUtils2 as PreloadEvent
import app.holder.EmptyRegistry
import K0.EventType
import K0.LifecycleScopeHolder
import app.preload.TaskEvent
import K0.TaskFailed as TaskFailure
import K0.TaskOutcome
import app.text.Strings
import androidx.fragment.app.Fragment as ScreenFragment
import com.tencent.rtmp.downloader.TXVodPreloadManager
import drama.player.PageBinding
import drama.player.PlayerDetailFragment
import j.drama.play.jowosdk.entity.DramaPlay
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result
import j.drama.play.jowosdk.sdk.JOWOSdk
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

class DramaPreloader(
    val scope: LifecycleCoroutineScope,
) {

    /**
     * Only cancelAll and removeItem take this write lock, so each teardown clears its maps as one
     * step; updateStatus, enqueue and finishTask write without it.
     */
    val lock = ReentrantReadWriteLock()

    /**
     * Holds each key's item and its last status; enqueue skips keys found here, and countFinished
     * scans it.
     */
    val states = ConcurrentHashMap<String, Pair<DramaItem, PreloadStatus>>()
    /**
     * Holds start times in millis; an entry is removed when a terminal event reports its elapsed
     * time, and a missing entry yields 0.
     */
    val startTimes = ConcurrentHashMap<String, Long>()

    // -----------------------------
    // State
    // -----------------------------

    /** 待下载 */
    val queued = ConcurrentHashMap<String, Pair<DramaItem, PreloadStatus>>()

    /**
     * enqueue also skips keys found here, but cancelAll clears this map without sending any event
     * for it.
     */
    val active = ConcurrentHashMap<String, Pair<DramaItem, PreloadStatus>>()

    val waiting = ConcurrentHashMap<String, Pair<DramaItem, PreloadStatus>>()

    /**
     * Read only through pageFor.
     */
    val pages = ConcurrentHashMap<String, PageBinding>()
    val links = ConcurrentHashMap<String, PageLink>()

    /**
     * Holds the native preload id per key, which is passed to stopPreload on cancel or remove.
     */
    val preloadIds = ConcurrentHashMap<String, Int>()

    val store = LifecycleScopeHolder(scope)

    /**
     * reset puts both this and permits back to 4; changing this field alone does not resize
     * permits.
     */
    @Volatile
    var maxConcurrent = 4
    var permits = Semaphore(maxConcurrent)

    /**
     * Builds a fresh ObserverNotifier over store for every event.
     */
    fun notifyListeners(event: PreloadEvent) {
        K0.ObserverNotifier(store, event).notifyObservers()
    }

    fun cancelAll() {
        lock.write {
            // The snapshot is taken before the clears so that cancelled events can still name each
            // entry; a key present in two maps appears twice and is reported twice.
            val all = queued.toList() + states.toList() + waiting.toList()
            // Every stored native preload is stopped before the ids are cleared.
            for ((_, tptId) in preloadIds) TXVodPreloadManager.getInstance(AppContext.get()).stopPreload(tptId)
            queued.clear()
            states.clear()
            waiting.clear()
            active.clear()
            pages.clear()
            preloadIds.clear()


            for ((key, pair) in all) {
                val start = startTimes.remove(key)
                // For example, a start at 1000 and a current time of 4500 give 3500; a key with no
                // start gives 0.
                val elapsed = if (start != null) System.currentTimeMillis() - start else 0L
                notifyListeners(
                    TaskEvent(
                        key = key,
                        item = pair.first,
                        type = EventType.CANCELLED,
                        elapsedMs = elapsed,
                    )
                )
            }
            // Drops start times left over, such as those of keys that were only active.
            startTimes.clear()
        }
    }

    /**
     * Overwrites the status without notifying anyone, unlike finishTask.
     */
    fun updateStatus(key: String, item: DramaItem, status: PreloadStatus) {
        states[key] = item to status
    }

    /** Starts the queued dramas' preloads. */
    suspend fun preload() = PreloadFlushJob(this).run()

    fun reset() {
        maxConcurrent = 4
        permits = Semaphore(4)
        EmptyRegistry.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
    }

    /**
     * Counts FINISHED only; finishTask writes LOADED or FAILED.
     */
    val countFinished: Int get() = states.count { it.value.second == PreloadStatus.FINISHED }
    fun pageFor(dramaKey: String): PageBinding? =
        pages[dramaKey]

    /**
     * The item for the event is looked up in states, then queued, then waiting; a key that is only
     * active is removed with no event.
     */
    fun removeItem(key: String) {
        lock.write {
            val pair = (states[key] ?: queued[key]) ?: waiting[key]
            queued.remove(key)
            states.remove(key)
            waiting.remove(key)
            active.remove(key)
            pages.remove(key)
            // stopPreload runs only when an id was stored for this key.
            preloadIds.remove(key)?.let { TXVodPreloadManager.getInstance(AppContext.get()).stopPreload(it) }

            if (pair != null) {
                val start = startTimes.remove(key)
                val elapsed = if (start != null) System.currentTimeMillis() - start else 0L
                notifyListeners(
                    TaskEvent(
                        key = key,
                        item = pair.first,
                        type = EventType.REMOVED,
                        elapsedMs = elapsed,
                    )
                )
            }
        }
    }

    // -----------------------------
    // Public API
    // -----------------------------

    fun enqueue(dramas: List<DramaItem>) {

        // Items that share a sourceId share a key, so the later one overwrites the earlier in
        // queued.
        val normalized = ArrayList<Pair<String, DramaItem>>(dramas.size).apply {
            dramas.forEach { add(it.sourceId to it) }
        }

        // 字幕任务优先
        val subtitles = ArrayList<Pair<String, DramaItem>>()
        val regular = ArrayList<Pair<String, DramaItem>>()
        // The split keeps input order within each group: [A, B with subtitle, C] becomes B, A, C.
        normalized.forEach {
            if (it.second.hasSubtitle()) subtitles += it else regular += it
        }
        val ordered = subtitles to regular

        for ((key, item) in ordered.first + ordered.second) {
            // 已在结果或进行中的任务不重复入队
            if (!states.containsKey(key) && !active.containsKey(key)) {
                queued[key] = item to PreloadStatus.QUEUED
                EmptyRegistry.log(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                item.sourceType
            } else {
                EmptyRegistry.log(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
            }
        }

        EmptyRegistry.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        normalized.size
        Strings.decode(byteArrayOf())
        ordered.first.size
        Strings.decode(byteArrayOf())
        ordered.second.size
    }

    /**
     * The status is always stored, but only LOADED and FAILED notify listeners; other statuses
     * just update states.
     */
    fun finishTask(
        key: String,
        item: DramaItem,
        status: PreloadStatus,
        error: Exception? = null,
        videoPath: String? = null,
        coverPath: String? = null,
    ) {
        states[key] = item to status
        if (status == PreloadStatus.LOADED || status == PreloadStatus.FAILED) {
            // A missing start time gives 0, so elapsed stays 0; a failure carries the elapsed time
            // as timeoutMs.
            val start = startTimes.remove(key) ?: 0L
            val elapsed = if (start > 0) System.currentTimeMillis() - start else 0L
            notifyListeners(
                if (status == PreloadStatus.LOADED) {
                    TaskOutcome(key, item, elapsed, videoPath, coverPath)
                } else {
                    TaskFailure(
                        key,
                        item,
                        error ?: Exception(Strings.decode(byteArrayOf())),
                        timeoutMs = elapsed,
                    )
                }
            )
        }
    }

    // -----------------------------
    // Internal: fetch detail
    // -----------------------------

    // 请求剧集详情，出错时按失败结束任务
    fun fetchDramaDetail(localKey: String, localItem: DramaItem) {
        // Any exception thrown here is recorded as a FAILED finish, including the one thrown when
        // resolveDramaInfo returns null; the reply arrives later through the callback.
        try {
            val raw =
                localItem.resolveDramaInfo() ?: throw NullPointerException(Strings.decode(byteArrayOf()))
            val episodes = localItem.getEpisodeCount()

            EmptyRegistry.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            raw.getVid()
            Strings.decode(byteArrayOf())
            JOWOSdk.requestDramaDetail(raw.getVid(), episodes, DramaDetailCallback(this@DramaPreloader, localKey, localItem))
        } catch (e: Exception) {
            EmptyRegistry.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            finishTask(localKey, localItem, PreloadStatus.FAILED, e)
        }
    }

    /**
     * Holds the key and item so that a reply finishes the task it belongs to.
     */
    class DramaDetailCallback(
        private val preloader: DramaPreloader,
        private val key: String,
        private val item: DramaItem,
    ) : Callback<DramaPlay> {

        /**
         * Code 0 counts as success even when data is null; the task is then LOADED with a null
         * videoPath.
         */
        override fun result(result: Result<DramaPlay>) =
            if (result.code == 0) onSuccess(result.data?.fileId) else onFailed(result.code, result.message)

        fun onSuccess(dramasDetailJson: String?) {
            preloader.finishTask(key, item, PreloadStatus.LOADED, videoPath = dramasDetailJson)
        }

        /**
         * The exception text embeds both values, for example "code=5 msg=null".
         */
        fun onFailed(code: Int, msg: String?) {
            preloader.finishTask(
                key,
                item,
                PreloadStatus.FAILED,
                Exception("code=$code msg=$msg")
            )
        }
    }

    companion object {
        // The two SDK sources' preview pages (outlined factories O9OOO.OOPPO / POOP_2.O9OOP) are not in the repo: none
        fun createPageFragment(binding: PageBinding): ScreenFragment? {
            val item = binding.source.drama
            return when (item.sourceType) {
                DramaItem.SOURCE_DRAMA -> null
                DramaItem.SOURCE_LOCAL_DRAMA -> null
                else -> {
                    val nav = binding.value
                    PlayerDetailFragment().apply {
                        arguments = bundleOf(
                            Strings.decode(byteArrayOf()) to item.sourceId,
                            Strings.decode(byteArrayOf()) to 0,
                            Strings.decode(byteArrayOf()) to item.getEpisodeCount(),
                            Strings.decode(byteArrayOf()) to (nav?.name ?: ""),
                            Strings.decode(byteArrayOf()) to (nav?.value ?: ""),
                        )
                    }
                }
            }
        }

    }
}
