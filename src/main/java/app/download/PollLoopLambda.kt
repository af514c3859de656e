/*
 * Decides after a failed attempt whether to try again. Below maxAttempts it stores attempt + 1 in
 * attemptCounter, passes the request's fields and the new count to P9999, waits one second and
 * returns true. At or above maxAttempts it returns false at once.
 */
package app.download

import com.ss.ttvideoengine.pairDecodedWithString

import app.text.Strings
import drama.task.DownloadRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import tracking.EventKeys as ParamKeys

/**
 * retryWhen 谓词：未达上限时计数、上报，延迟 1 秒后继续重试。
 */
internal class PollLoopLambda(
    private val maxAttempts: Int,
    private val attemptCounter: Ref.IntRef,
    private val session: DownloadManager,
    private val label: String,
    private val request: DownloadRequest,
) : suspend (FlowCollector<DownloadRequest>, Throwable, Long) -> Boolean {
    override suspend fun invoke(
        emitterScope: FlowCollector<DownloadRequest>,
        cause: Throwable,
        attempt: Long,
    ): Boolean {
        // 达上限 → 不再重试
        if (attempt >= maxAttempts) return false
        val newAttempt = attempt + 1
        // attempt starts at zero, so the first failure stores 1. With maxAttempts 3, attempts 0, 1
        // and 2 retry and attempt 3 stops. The counter is a Ref, so any holder of the same
        // instance sees the new value.
        attemptCounter.element = newAttempt.toInt()
        Strings.decode(byteArrayOf())
        session.name.name
        session.config.label
        com.bumptech.glide.POOP_2.P9999(
            Strings.decode(byteArrayOf()),
            ParamKeys.key(Strings.decode(byteArrayOf())) to request.name,
            ParamKeys.key(Strings.decode(byteArrayOf())) to request.key,
            ParamKeys.key(Strings.decode(byteArrayOf())) to request.slot.label,
            pairDecodedWithString(newAttempt.toString(), byteArrayOf()),
            ParamKeys.key(Strings.decode(byteArrayOf())) to request.priority.toString(),
        )
        // delay suspends instead of blocking, so cancelling the collecting coroutine also ends
        // this wait.
        delay(1000)
        // 继续重试
        return true
    }
}
