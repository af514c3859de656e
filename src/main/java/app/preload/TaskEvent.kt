package app.preload

import K0.EventType
import app.data.DramaItem
import base.ContextUtils2

/** A preload task that ended without a result (cancelled or removed), after [elapsedMs]. */
data class TaskEvent(val key: String, val item: DramaItem, val type: EventType, val elapsedMs: Long) : ContextUtils2()
