package app.events

import java.util.concurrent.CopyOnWriteArraySet

/** The app's listener registry (PlayerSdk keeps its SdkEventListener here between init tries). */
class EventHub {
    private val listeners = CopyOnWriteArraySet<Any>()

    fun addListener(listener: Any) { listeners.add(listener) }

    fun removeListener(listener: Any) { listeners.remove(listener) }

    fun hasListener(listener: Any): Boolean = listeners.contains(listener)

    companion object {
        @JvmStatic val instance = EventHub()
    }
}
