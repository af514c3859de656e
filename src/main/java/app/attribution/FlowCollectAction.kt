package app.attribution

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation

// The refresh loop Uppetora launches in the scheduler's scope: FlowCollectAction(scheduler, null)
class FlowCollectAction(
    private val scheduler: RefreshScheduler,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // StateCollector kind 8, written as the lambda it stands for: each delay runs the refresh
        flow { DelayedEmitter(scheduler).emitDelays(this) }
            .collect { scheduler.refreshAction.run() }
    }
}
