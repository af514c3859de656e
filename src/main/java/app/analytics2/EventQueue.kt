package app.analytics2

import model.TrackedEvent
import java.util.concurrent.ConcurrentLinkedQueue

/** The tracked events waiting for upload: EventTracker's queue. */
object EventQueue {
    val queue: Lazy<ConcurrentLinkedQueue<TrackedEvent>> = lazy { EventTracker.queue }
}
