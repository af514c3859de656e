/*
 * Retry predicate for a flow: it ignores the error and allows a retry only while the attempt count
 * is below 2.
 */
package app.drama.flow

import kotlinx.coroutines.flow.FlowCollector

class ShortDurationFilter : suspend (FlowCollector<*>, Throwable, Long) -> Boolean {
    // 重试次数少于 2 次时继续重试
    override suspend fun invoke(collector: FlowCollector<*>, throwable: Throwable, attempt: Long): Boolean {
        // With retryWhen the attempt starts at 0, so at most two retries happen.
        return attempt < 2
    }
}
