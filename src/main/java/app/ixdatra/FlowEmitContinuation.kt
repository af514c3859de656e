package app.ixdatra

import app.flow.OverlayFlowCollector

class FlowEmitContinuation(
    private val owner: OverlayFlowCollector
) : suspend () -> Unit {

    // Re-enters the owner's suspended emit.
    override suspend fun invoke() {
        owner.emit(null)
    }
}
