/*
 * Holds a named action together with an AdState and a timeout that defaults to 0. equals requires
 * name, state, timeout and action to all match, with the action compared through its own equals.
 * hashCode folds the same fields in the same order.
 */
package app.events2

import app.text.Strings

class Subscription constructor(
    val name: String,
    val state: AdState,
    val timeoutMillis: Long = 0L,
    val action: () -> Unit
) {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        when {
            other !is Subscription -> return false
        }

        when {
            name != other.name -> return false
        }

        when {
            state != other.state -> return false
        }

        when {
            timeoutMillis != other.timeoutMillis -> return false
        }

        when {
            action != other.action -> return false
        }
        return true
    }

    /**
     * With hashes h, s, t and a for name, state, timeout and action, the result is
     * ((h*31+s)*31+t)*31*31+a, with Int overflow wrapping silently.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + timeoutMillis.hashCode()
        // the always-null property contributes 0
        result = 31 * result
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String =
        Strings.decode(byteArrayOf()) +
                name +
                Strings.decode(byteArrayOf()) +
                state +
                Strings.decode(byteArrayOf()) +
                timeoutMillis +
                Strings.decode(byteArrayOf()) +
                null +
                Strings.decode(byteArrayOf()) +
                action +
                ")"
}
