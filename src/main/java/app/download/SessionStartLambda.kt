/*
 * Flow onStart body that stores the current wall-clock time in startTime, so elapsed seconds
 * computed from that Ref are measured from this point.
 */
package app.download

import app.text.Strings
import drama.task.DownloadRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** onStart 体：记录开始时间。 */
internal class SessionStartLambda(
    private val session: DownloadManager,
    private val label: String,
    private val startTime: Ref.LongRef,
) : suspend (FlowCollector<DownloadRequest?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<DownloadRequest?>) {
        Strings.decode(byteArrayOf())
        session.name.name
        session.config.label
        startTime.element = System.currentTimeMillis()
    }
}
