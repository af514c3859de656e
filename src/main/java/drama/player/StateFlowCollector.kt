/*
 * Collects one of two flows for a PlayerDetailFragment, chosen by kind. Kind 0 casts each value to
 * source and dispatches it only when its title and coverUrl both match the host's. Any other kind
 * casts the value to PlayArgs, stores it as pendingArgs and applies it.
 */
package drama.player

import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector
import D0.PlayArgs
import playback.source

class StateFlowCollector(
    private val host: PlayerDetailFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A value of another type throws ClassCastException here.
                val state = value as source
                app.ActionProgress.log(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                val stateCover = state.coverUrl
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                val stateDetail = state.detail.toString()
                // For example, a state whose title matches but whose coverUrl differs is dropped.
                if (state.title == host.title && state.coverUrl == host.coverUrl) {
                    host.playStateViewModel.dispatch(state)
                }
            }
            else -> {
                val args = value as PlayArgs
                host.pendingArgs = args
                host.applyPlayState(args)
            }
        }
    }
}
