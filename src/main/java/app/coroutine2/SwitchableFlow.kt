/*
 * A single Flow class with two construction modes, each of which collects its source through a
 * PlayCollector built from the constructor arguments. Mode 0 wraps a typed Flow with an
 * OpContinuation and an ArrayList buffer. Mode 1 wraps a SwitchingFlow with a result ref and an
 * index ref. Both modes share the counter and sinkItems, while extraA and extraB hold the
 * mode-specific pair untyped.
 */
package app.coroutine2

import app.core.SwitchingFlow
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwitchableFlow<T> : Flow<Any?> {

    private val mode: Int
    private val source: Any
    private val counter: Ref.IntRef
    private val extraA: Any?
    private val extraB: Any?
    private val sinkItems: List<Any?>

    constructor(flow: Flow<T>, counter: Ref.IntRef, opContinuation: OpContinuation, buffer: ArrayList<Any?>, sinkItems:List<Any?>) {
        mode = 0
        this.source = flow
        this.counter = counter
        this.extraA = opContinuation
        this.extraB = buffer
        this.sinkItems = sinkItems
    }

    constructor(switchingFlow: SwitchingFlow, counter: Ref.IntRef, sinkItems: List<Any?>, resultRef: Ref.ObjectRef<Any?>, indexRef: Ref.IntRef) {
        mode = 1
        this.source = switchingFlow
        this.counter = counter

        this.sinkItems = sinkItems
        this.extraA = resultRef
        this.extraB = indexRef
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any mode other than 0 takes the SwitchingFlow path, and the casts in each branch rely on
        // the constructor that set that mode.
        when (mode) {
            0 -> {
                val flow = source as Flow<T>
                flow.collect(PlayCollector(collector, counter, extraA as OpContinuation, extraB as ArrayList<Any?>, sinkItems))
            }
            else -> {
                val switchingFlow = source as SwitchingFlow
                switchingFlow.collect(PlayCollector(collector, counter, sinkItems, extraA as Ref.ObjectRef<Any?>, extraB as Ref.IntRef))
            }
        }
    }
}
