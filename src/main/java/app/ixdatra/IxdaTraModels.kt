package app.ixdatra

import java.util.concurrent.atomic.AtomicReference

/** The IxdaTra entry a collector hands on (StateCollector kind 3) and the holder that keeps the pending one. */
object IxdaTraModels {
    class IxdaTraEntry(val value: String?)

    class PendingItemHolder {
        val pending = AtomicReference<IxdaTraEntry?>()
    }
}
