package app.events

import java.util.concurrent.CopyOnWriteArrayList

/** The app's event listeners; PlayerSdk keeps its listener here while its init fails. */
class EventHub {
    private val listeners = CopyOnWriteArrayList<Any>()

    fun addListener(listener: Any) {
        listeners.add(listener)
    }

    fun removeListener(listener: Any) {
        listeners.remove(listener)
    }

    fun hasListener(listener: Any): Boolean = listener in listeners

    companion object {
        @JvmStatic
        val instance = EventHub()
    }
}
