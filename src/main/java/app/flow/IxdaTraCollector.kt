package app.flow

import kotlinx.coroutines.flow.FlowCollector

/** The collector the switching flows (app.core.SwitchingFlow, ChannelAdapterFlow) put between a source and its
 *  collector; kind 24 is the play config flow's, whose values pass on as they come. The other kinds' steps are not
 *  written yet: their values pass on too. */
class IxdaTraCollector(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
