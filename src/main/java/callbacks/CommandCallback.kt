/*
 * Serves three callback roles in one class, and the constructor used and the kind field decide
 * what value holds. As an accessibility command it applies argument as a side sheet state. As a
 * log supplier it formats value as an AVMDLResponse. As a result callback it reads a DramaPlay.
 * With kind 2 it updates a player fragment and starts a preload job. Any other kind, including the
 * 3 set by the controller constructor, caches the file id and sign under argument and prepares
 * playback on the controller.
 */
package callbacks

import app.drama.player.DramaPlayerFragment
import app.drama.player.NoOpErrorHandler
import app.drama.player.VodPreloadTask
import app.drama.player2.DramaPlayerController
import app.core.AppUtils
import app.text.Strings as StringDecoder

import androidx.activity.POP9
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.lifecycle.lifecycleScope

import com.google.android.material.sidesheet.SideSheetBehavior
import com.ss.mediakit.downloader.AVMDLResponse
import com.ss.mediakit.medialoader.AVMDLLog
import com.tencent.rtmp.TXPlayerGlobalSetting
import com.tencent.rtmp.downloader.TXVodPreloadManager

import j.drama.play.jowosdk.entity.DramaPlay
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result

import android.view.View

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommandCallback : AccessibilityViewCommand, AVMDLLog.LogMessageSupplier, Callback {
    /**
     * Only 2 selects the fragment preload path in result, and every other value takes the
     * controller path.
     */
    @JvmField val kind: Int
    @JvmField val value: Any
    /**
     * Used as the sheet state in PP, as the number passed to PPOPP in get, as the cache key for
     * the controller path, and as an extra argument to the preload task.
     */
    @JvmField val argument: Int

    // The index and time are accepted but not kept
    constructor(index: Int, time: Long, controller: DramaPlayerController, argument: Int) {
        kind = 3
        value = controller
        this.argument = argument
    }

    constructor(value: Any, argument: Int, kind: Int) {
        this.kind = kind
        this.value = value
        this.argument = argument
    }

    override fun PP(view: View): Boolean {
        val behavior = value as SideSheetBehavior<*>
        val state = argument
        // States 1 and 2 cannot be requested here, and the exception message names DRAGGING or
        // SETTLING.
        if (state == 1 || state == 2) {
            throw IllegalArgumentException(POP9.POPP(if (state == 1) "DRAGGING" else "SETTLING", StringBuilder("STATE_"),
                " should not be set externally."))
        }
        // When the behavior still references a live sheet view, the change is wrapped in a
        // DeferredAction. Otherwise P999O is applied directly.
        val reference = behavior.PO9
        if (reference != null && reference.get() != null) {
            val sheetView = behavior.PO9.get() as View
            val action = DeferredAction(behavior, state, 0)
            val parent = sheetView.parent
            // If the parent has a pending layout and the view is attached, the action is posted to
            // run later. Otherwise it runs at once. Every path returns true.
            if (parent != null && parent.isLayoutRequested) {
                if (ViewCompat.isAttachedToWindow(sheetView)) {
                    sheetView.post(action)
                    return true
                }
            }
            action.run()
            return true
        }
        behavior.P999O(state)
        return true
    }

    override fun get(): String {
        return AVMDLResponse.PPOPP(value as AVMDLResponse, argument)
    }

    override fun result(result: Result?) {
        when (kind) {
            2 -> {
                // A null result or a nonzero code leaves the fragment unchanged.
                if (result != null && result.code == 0) {
                    val fileId = (result.data as DramaPlay).fileId
                    val f = value as DramaPlayerFragment
                    f.primaryKey = fileId
                    val playerSign = (result.data as DramaPlay).playerSign
                    f.primaryUrl = playerSign
                    val cover = (result.data as DramaPlay).cover
                    f.primaryDefinition = cover
                    // The episode comes from the fragment's lazy value, which must be a Number.
                    val episode = (f.lazyValue.value as Number).toInt()
                    val preloadFileId = (result.data as DramaPlay).fileId
                    val preloadSign = (result.data as DramaPlay).playerSign
                    val cacheDir = AppUtils.getApplication().applicationContext.getExternalFilesDir(null)
                    // The cache folder and size are set only when external storage is available,
                    // and the preload is launched either way.
                    if (cacheDir != null) {
                        TXPlayerGlobalSetting.setCacheFolderPath(cacheDir.path + StringDecoder.decode(byteArrayOf()))
                        TXPlayerGlobalSetting.setMaxCacheSize(5000)
                    }
                    val preloadManager = TXVodPreloadManager.getInstance(AppUtils.getApplication())
                    val handler = NoOpErrorHandler(CoroutineExceptionHandler.Key)
                    // Cancelling the previous job first means the fragment tracks only the newest
                    // preload.
                    f.preloadJob?.cancel(null)
                    val cache = f.preloadCache
                    // The task runs on Dispatchers.IO with the handler in its context. The job is
                    // tied to the fragment's lifecycle scope.
                    f.preloadJob = f.lifecycleScope.launch(Dispatchers.IO + handler,
                        block = VodPreloadTask(episode, preloadFileId, preloadSign, preloadManager, f, argument, cache))
                }
                return
            }
            else -> {
                if (result != null && result.code == 0) {
                    val page = result.data as DramaPlay
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    System.currentTimeMillis()
                    StringDecoder.decode(byteArrayOf())
                    page.dramaNum
                    val player = value as DramaPlayerController
                    // Both caches are keyed by argument before playback starts. A null fileId or
                    // playerSign is stored as null but passed to preparePlayback as an empty
                    // string.
                    player.titleCache.put(argument, page.fileId)
                    player.urlCache.put(argument, page.playerSign)
                    player.preparePlayback(page.fileId ?: "", page.playerSign ?: "")
                } else {
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    StringDecoder.decode(byteArrayOf())
                    result?.message
                }
                return
            }
        }
    }
}
