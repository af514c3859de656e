/*
 * Starts a preload of the given play params through the app-wide TXVodPreloadManager, with 2.0 as
 * the size argument and 921600 as the resolution argument, reporting to a BindingFragment built
 * from the preloader, key, label and item.
 */
package app.feed

import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.downloader.TXVodPreloadManager
import app.core.AppUtils as AppHelper
import app.data.DramaItem

class PreloadStartJob(
    private val payload: TXPlayInfoParams,
    private val caller: DramaPreloader,
    private val outerKey: String,
    private val label: String,
    private val item: DramaItem
) {
    fun run() {
        val manager = TXVodPreloadManager.getInstance(AppHelper.appContext())
        manager.startPreload(
            payload,
            2.0f,
            921600L,
            BindingFragment(caller, outerKey, label, item)
        )
    }
}
