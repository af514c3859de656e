/*
 * Event holding a single string key. Equality and hash depend on that key alone, so two KeyEvents
 * with the same key compare equal.
 */
package app.events2

import app.text.Strings

class KeyEvent(val key: String) : BaseEvent() {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is KeyEvent) return false

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String =
        Strings.decode(byteArrayOf()) +
                key +
                ")"
}
