/*
 * Event reporting a completed task with its duration and optional result and detail text, compared
 * field by field including its creation time.
 */
package K0

import app.data.DramaItem
import base.ContextUtils2

class TaskOutcome(
    val name: String,
    val config: DramaItem,
    val durationMs: Long,
    val result: String?,
    val detail: String?,
) : ContextUtils2() {
    /**
     * Wall-clock time at construction; equals and hashCode include it, so otherwise identical
     * outcomes created in different milliseconds differ.
     */
    val createdAt = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskOutcome) return false
        if (name != other.name) return false
        if (config != other.config) return false
        if (createdAt != other.createdAt) return false
        if (durationMs != other.durationMs) return false
        if (result != other.result) return false
        if (detail != other.detail) return false
        return true
    }

    override fun hashCode(): Int {
        // The accumulator is named result1 because result is a property here; inside this method,
        // result refers to that nullable property, which contributes 0 when null.
        var result1 = name.hashCode()
        result1 = 31 * result1 + config.hashCode()
        result1 = 31 * result1 + createdAt.hashCode()
        result1 = 31 * result1 + durationMs.hashCode()
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        result1 = 31 * result1 + (detail?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return app.text.Strings.decode(byteArrayOf()) + name +
            app.text.Strings.decode(byteArrayOf()) + config +
            app.text.Strings.decode(byteArrayOf()) + createdAt +
            app.text.Strings.decode(byteArrayOf()) + durationMs +
            app.text.Strings.decode(byteArrayOf()) + result +
            app.text.Strings.decode(byteArrayOf()) + detail + ')'
    }
}
