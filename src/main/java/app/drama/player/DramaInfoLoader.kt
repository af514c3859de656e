package app.drama.player

import fenteren.surgenc.advanndin.inflmen.Conllibl
import j.drama.play.jowosdk.entity.response.DramaInfo
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从 arguments 中读取 dramaId，在 IO 线程加载 [DramaInfo]，加载完成后触发 [initDramaInfoView]。
 */
suspend fun Conllibl.loadDramaInfo() {
    val dramaId = arguments?.getString(Strings.decode(byteArrayOf()))
    dramaInfo = if (dramaId != null) withContext(Dispatchers.IO) { fetchDramaInfo(dramaId) } else null
    initDramaInfoView()
}
