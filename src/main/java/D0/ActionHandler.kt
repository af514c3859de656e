/*
 * Applies an event's parameter map to a PageViewModel's shared mutableState, with kind picking the
 * PlayArgs field. Kind 0 flips isPlaying and ignores args. Kinds 1 and 2 read a Boolean or a Float
 * under a decoded key into isPlaying or volume, and every other kind reads a Boolean into isMuted.
 * A missing or wrongly typed value leaves the state as it was.
 */
package D0

import app.holder.EmptyRegistry
import app.text.Strings
import kotlinx.coroutines.flow.update

// kind selects which field of the view model's state this handler updates.
class ActionHandler(val viewModel: PageViewModel, private val kind: Int) : (Map<String, Any?>) -> Unit {
    /**
     * Implements the handler as a plain function of the params, so handlers of every kind fit in
     * one map and are called the same way.
     */
    override fun invoke(args: Map<String, Any?>) {
        when (kind) {
            0 -> {
                // update retries this lambda if another writer changes the state first, so the
                // flip always starts from the latest value, and the tag call may run more than
                // once.
                viewModel.mutableState.update { current ->
                    val next = !current.isPlaying
                    EmptyRegistry.logger.tag(PageViewModel.LOG_TAG)
                    Strings.decode(byteArrayOf())
                    current.copy(isPlaying = next)
                }
            }

            1 -> {
                val key = Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                val value = args[key] as? Boolean
                if (value == null) {
                    EmptyRegistry.logger.tag(PageViewModel.LOG_TAG)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                } else {
                    EmptyRegistry.logger.tag(PageViewModel.LOG_TAG)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    viewModel.mutableState.update { it.copy(isPlaying = value) }
                }
            }

            2 -> {
                val key = Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                // The safe cast needs a Float: a Double such as 0.5 or an Int such as 1 gives null
                // and takes the no-change branch, while 0.5f sets volume.
                val value = args[key] as? Float
                if (value == null) {
                    EmptyRegistry.logger.tag(PageViewModel.LOG_TAG)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                } else {
                    EmptyRegistry.logger.tag(PageViewModel.LOG_TAG)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    viewModel.mutableState.update { it.copy(volume = value) }
                }
            }

            else -> {
                val key = Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                val value = args[key] as? Boolean
                if (value == null) {
                    EmptyRegistry.logger.tag(PageViewModel.LOG_TAG)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                } else {
                    EmptyRegistry.logger.tag(PageViewModel.LOG_TAG)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    viewModel.mutableState.update { it.copy(isMuted = value) }
                }
            }
        }
    }
}
