/*
 * Decides whether a flow retries. An exception whose message matches bumps the owner's retry count
 * and allows a retry while the new count is below five; every other error stops retrying.
 */
package app.coroutine2

import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector

/**
 * 重试判定：消息匹配的异常在重试计数递增后仍小于 5 时继续重试，其他异常不重试。
 */
internal class RetryOnError(
    private val owner: PageSyncViewModel,
) : suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean {

    override suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        error: Throwable,
        attempt: Long,
    ): Boolean {
        return if (error is Exception && error.message == Strings.decode(byteArrayOf())) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            owner.retryCount
            Strings.decode(byteArrayOf())
            // Because the count is incremented before the comparison, starting from 0 it allows
            // four retries: counts 1 to 4 return true, and count 5 returns false.
            owner.retryCount += 1
            owner.retryCount < 5
        } else {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            owner.retryCount
            Strings.decode(byteArrayOf())
            error.message
            false
        }
    }
}
