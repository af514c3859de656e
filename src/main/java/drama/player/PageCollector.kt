/*
 * Handles emitted values by kind: kind 0 forwards a source event to the shared view model only
 * when both its source and title match the fragment's url and title. Any other kind stores the
 * value as the fragment's play arguments and passes it to an interaction handler.
 */
package drama.player

import kotlinx.coroutines.flow.FlowCollector
import app.holder.EmptyRegistry
import app.text.Strings

class PageCollector(private val fragment: PlayFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?)    {
        when (kind) {
            0 -> {
                // The unchecked cast throws ClassCastException if the flow emits anything else.
                val it = value as SourceEvent
                EmptyRegistry.log(Strings.decode(byteArrayOf()))
                if (it.source == fragment.url  && it.title == fragment.title) {
                    fragment.sharedViewModel.dispatch(it)
                }
            }
            else -> {
                val it = value as PlayArgs
                fragment.mode = it
                drama.player.InteractionHandler(fragment,it)
            }
        }
    }
}
