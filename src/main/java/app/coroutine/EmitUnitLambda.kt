/*
 * A suspend function object that emits one Unit to the collector it is given.
 */
package app.coroutine

import kotlinx.coroutines.flow.FlowCollector

internal class EmitUnitLambda : suspend (FlowCollector<Unit>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
