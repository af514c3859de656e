/*
 * Event describing a failed task, carrying its name, item, cause, optional code and message, and
 * timeout, with hand-written value equality. The message defaults to the cause's message when not
 * given.
 */
package K0

import app.data.DramaItem
import base.ContextUtils2

class TaskFailed(
    val name: String,
    val config: DramaItem,
    val cause: Throwable,
    val code: Int? = null,
    val message: String? = cause.message,
    val timeoutMs: Long,
) : ContextUtils2() {
    /**
     * Stamped at construction and included in equality and hashing, so two events built from the
     * same arguments in different milliseconds are not equal.
     */
    val createdAt = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskFailed) return false
        if (name != other.name) return false
        if (config != other.config) return false
        if (createdAt != other.createdAt) return false
        if (cause != other.cause) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (timeoutMs != other.timeoutMs) return false
        return true
    }

    /**
     * Hashes the same fields equals compares, with a null code or message contributing 0, keeping
     * equal events at equal hash codes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + cause.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + timeoutMs.hashCode()
        return result
    }

    override fun toString(): String {
        return app.text.Strings.decode(byteArrayOf()) + name +
            app.text.Strings.decode(byteArrayOf()) + config +
            app.text.Strings.decode(byteArrayOf()) + createdAt +
            app.text.Strings.decode(byteArrayOf()) + cause +
            app.text.Strings.decode(byteArrayOf()) + code +
            app.text.Strings.decode(byteArrayOf()) + message +
            app.text.Strings.decode(byteArrayOf()) + timeoutMs + ')'
    }
}
