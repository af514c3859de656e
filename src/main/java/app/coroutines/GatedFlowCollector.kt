/*
 * Relays each list to a downstream collector in one of two modes, picked by constructor argument
 * order: filtered through the gate for the layout, or passed as is with an empty CACHED list
 * backfilled from queued batches.
 */
package app.coroutines

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentLinkedQueue

class GatedFlowCollector : FlowCollector<List<Any?>> {
    // 0: emits the list filtered by the gate; 1: substitutes the first queued batch for an empty list
    private val mode: Int
    private val gate: GatingPolicy
    private val downstream: FlowCollector<Any?>
    private val layout: LayoutType

    constructor(downstream: FlowCollector<Any?>, gate: GatingPolicy, layout: LayoutType) {
        this.mode = 0
        this.downstream = downstream
        this.gate = gate
        this.layout = layout
    }

    /**
     * Same parameters as the first constructor in swapped order; the order alone selects mode 1.
     */
    constructor(downstream: FlowCollector<Any?>, layout: LayoutType, gate: GatingPolicy) {
        this.mode = 1
        this.downstream = downstream
        this.layout = layout
        this.gate = gate
    }

    override suspend fun emit(value: List<Any?>) {
        if (this.mode == 0) {
            val filtered = GatingPolicy.filterAllowed(this.gate, this.layout, value)
            this.downstream.emit(filtered)
            return
        }

        var safeList: List<Any?> = value

        if (safeList.isEmpty() && this.layout == LayoutType.CACHED) {
            val batches = this.gate.batchQueue.value as ConcurrentLinkedQueue<ItemBatch>

            // Reads the queue head without removing it, so repeated empty emissions reuse the same
            // batch; an empty queue yields an empty list.
            val latest = batches.firstOrNull()
            val items = if (latest != null) latest.items else emptyList<Any>()

            safeList = items ?: emptyList<Any>()
        }

        this.downstream.emit(safeList)
    }
}
