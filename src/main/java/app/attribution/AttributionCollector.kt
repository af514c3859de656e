package app.attribution

import app.drama2.CaseCollector
import app.flow.ChannelAdapterFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen

suspend fun collectAttribution(session: AttributionSession, emit: CaseCollector) {
    val retryCount = Ref.IntRef()
    val source = ChannelAdapterFlow(flow { AttributionInitializer.readyCheckLoop() }, 13)
        .retryWhen { cause, _ -> AttributionErrorHandling.handleRetry(cause, retryCount) }
        .catch { error -> AttributionErrorHandling.handleCatch(error, session, retryCount) }

    source.collect(AttributionResultFlow(emit, retryCount))
}
