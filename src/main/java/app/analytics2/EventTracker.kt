package app.analytics2

import app.text.Strings
import model.TrackedEvent
import app.core.AppUtils
import tracking.EventKeys
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A lightweight local event tracker.
 */



object EventTracker {

    @Suppress("UNCHECKED_CAST")
    val queue: ConcurrentLinkedQueue<TrackedEvent> by lazy {
            LazyFactory(0)() as ConcurrentLinkedQueue<TrackedEvent>
        }

    /**
     * Adds one event to the local queue.
     */
    @JvmStatic
    fun addEvent(
        first: String,
        vararg params: Pair<String, String>
    ) {
        // Events with this reserved name are skipped.
        if (first == Strings.decode(byteArrayOf(71))) return

        // Capture the current timestamp.
        val second = System.currentTimeMillis().toString()
        
        val item = TrackedEvent()
        item.name = first; item.timestamp = second; item.category = ""; item.source = ""; item.label = ""; item.params = ""

        val extraParams = mutableMapOf<String, String>()
        
        params.forEach { (key, value) ->
            when (key) {
                EventKeys.categoryKey.value -> item.category = value
                EventKeys.labelKey.value -> item.label = value
                EventKeys.nameKey.value -> item.name = value
                EventKeys.sourceKey.value -> item.source = value
                else -> extraParams[key] = value
            }
        }
        // Remaining pairs are stored encoded, unless there are none or the result is blank.
        val encoded = extraParams.takeIf { it.isNotEmpty() }?.let { AppUtils.toJson(it) }
        if (encoded != null && encoded.isNotBlank()) item.params = encoded
        
        queue.add(item)
    }

    /** Name the session switch (l0.SessionManager) and the feeds use for [addEvent]. */
    @JvmStatic
    fun track(first: String, vararg params: Pair<String, String>) = addEvent(first, *params)
}
