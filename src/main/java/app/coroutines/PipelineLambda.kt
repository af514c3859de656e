/*
 * Builds and runs a pipeline for one list unless the gate suppresses the layout. A paged source
 * flow passes through two transform stages and a switching stage, with error and completion
 * handlers, into an overlay collector.
 */
package app.coroutines

import app.core.SwitchingFlow
import app.flow.FlowErrorHandler
import app.flow.OverlayFlowCollector
import app.flow.TransformFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

class PipelineLambda(private val gate: GatingPolicy, private val layout: LayoutType, private val list: List<*>){
    suspend fun invokeSuspend() {
            // Returning here skips building the flow, so nothing reaches the overlay collector.
            if (GatingPolicy.isSuppressed(gate, layout)) return

            val flow = flow<Any?> { PagedFlowLambda(gate, layout, list)(this) }

            val flowTransformer = TransformFlow(flow, gate, this.layout, 5)
            val flowTransform2 = TransformFlow(flowTransformer, layout, gate, 6)

            SwitchingFlow(flowTransform2, 4)
                .catch(FlowErrorHandler(3, null, 6))
                .onCompletion(FlowErrorHandler(3, null, 7))
                .collect(OverlayFlowCollector(gate, list, layout, 3))
        }
    }
