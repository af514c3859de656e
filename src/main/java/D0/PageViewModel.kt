package D0

import androidx.lifecycle.ViewModel
import app.holder.EmptyRegistry
import app.text.Strings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Made by ControlViewModelFactory with a key, and by the fragments' default factory, which needs a no-argument constructor. */
class PageViewModel(key: String = "") : ViewModel() {
    internal val mutableState = MutableStateFlow(PlayArgs())
    val state: StateFlow<PlayArgs> = mutableState.asStateFlow()
    private val handlers = mapOf(
        Strings.decode(byteArrayOf()) to ActionHandler(this, 0),
        Strings.decode(byteArrayOf()) to ActionHandler(this, 1),
        Strings.decode(byteArrayOf()) to ActionHandler(this, 2),
        Strings.decode(byteArrayOf()) to ActionHandler(this, 3)
    )

    init {
        // Only the tag is handed to the logger; the message parts are just evaluated.
        EmptyRegistry.logger.tag(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        handlers.keys.toString()
    }

    fun setState(value: PlayArgs) { mutableState.value = value }

    fun dispatch(event: ActionEvent) {
        EmptyRegistry.logger.tag(LOG_TAG)
        Strings.decode(byteArrayOf())
        event.toString()
        handlers[event.key]?.invoke(event.params) ?: run {
            EmptyRegistry.logger.tag(LOG_TAG)
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
        }
    }

    companion object {
        @JvmField
        val LOG_TAG: String = Strings.decode(byteArrayOf())
    }
}
