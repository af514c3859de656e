/*
 * Loads drama info for the drama ID in arguments on the IO dispatcher, then builds the view on the
 * caller's context.
 */
package app.drama.player

import fenteren.surgenc.advanndin.inflmen.Conllibl
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从 arguments 中读取 dramaId，在 IO 线程加载 [DramaInfo]，加载完成后触发 [initDramaInfoView]。
 */
suspend fun Conllibl.loadDramaInfo() {
    val dramaId = arguments?.getString(Conllibl.ARG_DRAMA_ID)
    // With no arguments or no ID, dramaInfo becomes null, and initDramaInfoView still runs.
    dramaInfo = if (dramaId != null) withContext(Dispatchers.IO) { fetchDramaInfo(dramaId) } else null
    initDramaInfoView()
}
