/*
 * Flow body that calls downloader.request with the context and ad scene, then emits the returned
 * value, cast to nullable, as its single item.
 */
package app.download

import ad.scene.AdScene
import android.content.Context
import drama.task.DownloadRequest
import kotlinx.coroutines.flow.FlowCollector

/** flow 体：fetch 后 emit 结果。 */
internal class LoadFlowLambda(
    private val downloader: DownloadManager,
    private val context: Context,
    private val adScene: AdScene,
) : suspend (FlowCollector<DownloadRequest?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<DownloadRequest?>) {
        collector.emit(downloader.request(context, adScene) as DownloadRequest?)
    }
}
