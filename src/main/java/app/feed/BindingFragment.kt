package app.feed

import android.os.Bundle
import app.data.DramaItem
import com.tencent.rtmp.downloader.ITXVodFilePreloadListener

/**
 * The VOD preload listener of [DramaPreloader] (PreloadStartJob): keeps the preload's task id under the drama's key,
 * so that cancelAll/removeItem can stop it, and ends the drama's task when the preload completes or fails.
 */
class BindingFragment(
    private val preloader: DramaPreloader,
    private val key: String,
    private val label: String,
    private val item: DramaItem
) : ITXVodFilePreloadListener() {

    override fun onStart(taskId: Int, fileId: String?, url: String?, bundle: Bundle?) {
        preloader.preloadIds[key] = taskId
    }

    override fun onComplete(taskId: Int, url: String?) {
        preloader.preloadIds.remove(key)
        preloader.finishTask(key, item, PreloadStatus.LOADED, videoPath = url)
    }

    override fun onError(taskId: Int, url: String?, code: Int, msg: String?) {
        preloader.preloadIds.remove(key)
        preloader.finishTask(key, item, PreloadStatus.FAILED, Exception("$label code=$code msg=$msg"))
    }
}
