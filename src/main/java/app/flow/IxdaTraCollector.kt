package app.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector ChannelAdapterFlow and app.core.SwitchingFlow put between a flow and its downstream; [kind] names the
 * caller's step. The steps' own bodies were lost with the shrinker, so each passes the value on.
 */
class IxdaTraCollector(private val downstream: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
