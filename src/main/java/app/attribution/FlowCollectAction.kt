package app.attribution

import app.ixdatra.StateCollector
import kotlinx.coroutines.flow.flow

class FlowCollectAction(private val scheduler: RefreshScheduler) {

    suspend operator fun invoke() {
        // 8 — номер варианта обработчика в StateCollector
        flow(DelayedEmitter(scheduler))
            .collect(StateCollector(scheduler, 8))
    }
}
