/*
 * Receives preload callbacks from the Tencent VOD downloader and routes them by a kind fixed at
 * construction. Each public constructor picks one holder, a Conllibl, a DramaPlayerFragment or a
 * DramaPlayerController, and keeps it only through a weak reference. On start, every kind writes
 * the task id into a field of the holder if the holder is still reachable. It also records the
 * url-to-local-path pair in the shared concurrent map. Only the fragment kind acts on completion,
 * by notifying the fragment's preload observer; the other completion and error branches at most
 * write to the log.
 */
package app.drama.player

import android.os.Bundle
import app.drama.player2.DramaPlayerController
import app.text.Strings
import com.tencent.rtmp.downloader.ITXVodFilePreloadListener
import fenteren.surgenc.advanndin.inflmen.Conllibl
import app.holder.EmptyRegistry as Logger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * VOD 预加载监听器。
 * kind 区分持有者：0 为 Conllibl，1 为播放页面，2 为播放控制器。
 */
class VodPreloadListener private constructor(
    private val kind: Int,
    private val caches: ConcurrentHashMap<String, String>,
    private val ref: WeakReference<Any>,
) : ITXVodFilePreloadListener() {

    constructor(
        outer: Conllibl,
        caches: ConcurrentHashMap<String, String>,
    ) : this(0, caches, WeakReference(outer))

    /**
     * Kind 1 does not keep the fragment alive. After the fragment is collected, start callbacks
     * still update the cache but skip the fragment.
     */
    constructor(fragment: DramaPlayerFragment, sentinel: Int, caches: ConcurrentHashMap<String, String>) : this(1, caches, WeakReference(fragment))
    constructor(controller: DramaPlayerController, sentinel: Int, caches: ConcurrentHashMap<String, String>) : this(2, caches, WeakReference(controller))

    override fun onStart(taskId: Int, url: String?, localPath: String?, result: Bundle?) {
        when (kind) {
            0 -> {

        (ref.get() as Conllibl?)?.mPreloadTaskId = taskId
        // Both url and localPath must be non-empty. A repeated url overwrites the earlier path in
        // the shared map.
        if (!url.isNullOrEmpty() && !localPath.isNullOrEmpty()) {
            caches[url] = localPath
        }
    }
            1 -> {
                val fragment = ref.get() as DramaPlayerFragment?
        fragment?.retryCount = taskId
        if (!url.isNullOrEmpty() && !localPath.isNullOrEmpty()) {
            caches[url] = localPath

            Logger.instance.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
        }
    }
            else -> {
                val controller = ref.get() as DramaPlayerController?
        controller?.seekPosition = taskId
        if (!url.isNullOrEmpty() && !localPath.isNullOrEmpty()) {
            caches[url] = localPath

            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
        }
    }
        }
    }

    override fun onComplete(taskId: Int, url: String?) {
        when (kind) {
            0 -> {

            }
            1 -> {
                val fragment = ref.get() as DramaPlayerFragment?
                Logger.instance.log(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())

                // The observer is notified only if the fragment is still alive and has a preload
                // observer; otherwise nothing is signalled.
                val observer = fragment?.preloadObserver
                observer?.onPreloadFinished()
            }
            else -> {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
            }
        }
    }

    override fun onError(taskId: Int, url: String?, code: Int, reason: String?) {
        when (kind) {
            0 -> {

    }
            1 -> {
                Logger.instance.log(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
            }
            else -> {

                Logger.instance.log(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
            }
        }
    }
}
