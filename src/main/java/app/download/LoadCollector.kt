/*
 * Checks each value from the upstream load before passing it on. A null value throws, and so does
 * a value whose payload is null but whose result is set; any other value goes to downstream. The
 * attemptCounter and startTime values are read through their Ref holders at emit time, so they
 * decide whether P999O is called and what elapsed time it receives.
 */
package app.download

import ad.scene.AdScene
import app.text.Strings
import drama.task.DownloadRequest
import drama.task.LabeledValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class LoadCollector(
    private val downstream: FlowCollector<DownloadRequest>,
    private val downloader: DownloadManager,
    private val request: DownloadRequest,
    private val label: String,
    private val attemptCounter: Ref.IntRef,
    private val maxAttempts: Int,
    private val startTime: Ref.LongRef,
    adScene: AdScene,
    extra: String,
) : FlowCollector<DownloadRequest?> {
    override suspend fun emit(value: DownloadRequest?) {
        val currentAttempt = attemptCounter.element
        val startMillis = startTime.element
        val session = downloader
        session.name.name
        session.config.label
        // 无结果：未达上限时上报失败，然后抛出异常。
        val req = value ?: run {
            Strings.decode(byteArrayOf())
            if (currentAttempt < maxAttempts) {
                // P999O is called only while currentAttempt is below maxAttempts, so the last
                // attempt throws without it. For example, with maxAttempts 3 and a counter of 3,
                // only the exception happens. Elapsed time is truncated to whole seconds, so 2500
                // ms becomes "2".
                com.bumptech.glide.POOP_2.P999O(
                    label,
                    request.key,
                    session.name.mode,
                    LabeledValue(null, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf())),
                    ((System.currentTimeMillis() - startMillis) / 1000.0f).toInt().toString(),
                    request.priority,
                )
            }
            throw Exception(Strings.decode(byteArrayOf()))
        }
        // 无 payload 但带结果：记下结果，未达上限时上报失败，然后抛出异常。
        if (req.payload == null) req.result?.let {
            // The result is stored on the captured request before the throw, so it survives the
            // failed emission.
            request.result = it
            Strings.decode(byteArrayOf())
            if (currentAttempt < maxAttempts) {
                // Unlike the null case, elapsed time here is measured from req.startTime, not from
                // the shared startTime.
                com.bumptech.glide.POOP_2.P999O(
                    label,
                    request.key,
                    session.name.mode,
                    it,
                    ((System.currentTimeMillis() - req.startTime) / 1000.0f).toInt().toString(),
                    request.priority,
                )
            }
            throw Exception(Strings.decode(byteArrayOf()))
        }
        val payload = req.payload
        if (payload != null) Strings.decode(byteArrayOf())
        downstream.emit(req)
    }
}
