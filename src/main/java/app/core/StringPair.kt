/*
 * Pairs a string key with a nullable value, and treats two pairs as equal when both fields match.
 */
package app.core

import app.text.Strings

class StringPair(
    val key: String,
    val value: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair) return false
        return key == other.key && value == other.value
    }

    override fun hashCode(): Int {
        // A null value adds 0, so a pair ("a", null) hashes to "a".hashCode() * 31.
        return key.hashCode() * 31 + (value?.hashCode() ?: 0)
    }

    override fun toString(): String =
        Strings.decode(byteArrayOf()) +
                key +
                Strings.decode(byteArrayOf()) +
                value +
                ")"
}
