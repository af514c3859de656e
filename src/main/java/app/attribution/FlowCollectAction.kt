package app.attribution

import app.ixdatra.StateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation

// The refresh loop Uppetora launches in the scheduler's scope: FlowCollectAction(scheduler, null)
class FlowCollectAction(
    private val scheduler: RefreshScheduler,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // 8 — номер варианта обработчика в StateCollector
        flow { DelayedEmitter(scheduler).emitDelays(this) }
            .collect(StateCollector(scheduler, 8))
    }
}
