/*
 * Event marking a task start with the ad provider chosen and its timeout, compared field by field
 * including creation time.
 */
package K0

import app.data.DramaItem
import base.ContextUtils2
import provider.AdProvider

class TaskStarted(
    val name: String,
    val config: DramaItem,
    val provider: AdProvider,
    val timeoutMs: Long,
) : ContextUtils2() {
    /**
     * Set when the event is constructed, not passed in.
     */
    val createdAt = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskStarted) return false
        if (name != other.name) return false
        if (config != other.config) return false
        if (createdAt != other.createdAt) return false
        // The provider is compared by reference, so two distinct provider instances make the
        // events unequal even if the providers themselves would compare equal; hashCode stays
        // consistent because one instance always has one hash code.
        if (provider !== other.provider) return false
        if (timeoutMs != other.timeoutMs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + timeoutMs.hashCode()
        return result
    }

    override fun toString(): String {
        return app.text.Strings.decode(byteArrayOf()) + name +
            app.text.Strings.decode(byteArrayOf()) + config +
            app.text.Strings.decode(byteArrayOf()) + createdAt +
            app.text.Strings.decode(byteArrayOf()) + provider +
            app.text.Strings.decode(byteArrayOf()) + timeoutMs + ')'
    }
}
