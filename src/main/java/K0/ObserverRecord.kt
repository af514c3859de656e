/*
 * Value record tying an event router to an optional lifecycle and optional event kind, with
 * equality over all three fields.
 */
package K0

import androidx.lifecycle.Lifecycle
import app.events.EventRouter

class ObserverRecord(
    val observer: EventRouter,
    val lifecycle: Lifecycle?,
    val kind: EventKind?,
) {
    /**
     * Two records match only when router, lifecycle and kind all match; two null lifecycles or two
     * null kinds count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObserverRecord) return false
        if (observer != other.observer) return false
        if (lifecycle != other.lifecycle) return false
        return kind == other.kind
    }

    override fun hashCode(): Int {
        var result = observer.hashCode()
        result = 31 * result + (lifecycle?.hashCode() ?: 0)
        result = 31 * result + (kind?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return app.text.Strings.decode(byteArrayOf()) + observer +
            app.text.Strings.decode(byteArrayOf()) + lifecycle +
            app.text.Strings.decode(byteArrayOf()) + kind + ")"
    }
}
