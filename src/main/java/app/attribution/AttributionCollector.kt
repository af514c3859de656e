/*
 * Builds a retrying, error-mapped flow through ChannelAdapterFlow and collects it into
 * AttributionResultFlow with emit. RetryPredicate, ErrorMapper and the collector all receive the
 * same retryCount.
 */
package app.attribution

import app.drama2.CaseCollector
import app.attribution.CountingCollector as AttributionResultFlow
import app.attribution.EventReporter as AttributionSession
import app.flow.ChannelAdapterFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen

suspend fun collectAttribution(session: AttributionSession, emit: CaseCollector) {
    // One mutable counter shared by reference, so a retry counted by RetryPredicate is visible to
    // ErrorMapper and the collector.
    val retryCount = Ref.IntRef()
    val source = ChannelAdapterFlow(flow<Any?> { AttributionFlow() }, 13)
        .retryWhen { cause, attempt -> RetryPredicate(retryCount)(cause, attempt) }
        .catch { error -> ErrorMapper(session, retryCount).map(error) }

    source.collect(AttributionResultFlow(emit, retryCount))
}
