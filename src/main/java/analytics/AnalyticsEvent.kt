/*
 * Holds one analytics event as a value type whose equality and hashing cover all five fields. The
 * secondary constructor wraps a list payload under a fixed decoded key, with an empty category and
 * source and a zero timestamp. isDefaultKey later recognizes events made that way by comparing
 * against the same decoded bytes.
 */
package analytics

import app.text.Strings

class AnalyticsEvent(
    val key: String,
    val category: String,
    val source: String,
    val timestamp: Long,
    val payload: Any?
) {
    /**
     * The payload type is the only difference from the primary constructor; all other fields are
     * fixed.
     */
    constructor(payload: ArrayList<*>) : this(
        key = Strings.decode(byteArrayOf(55, -61, -43, -100, 78, -51, 25, 41, 10, 2, -72, -31, -57, -128, -123, 9)),
        category = "",
        source = "",
        timestamp = 0L,
        payload = payload
    )

    /**
     * The key is decoded again on each access and compared by string value, not by reference.
     */
    val isDefaultKey: Boolean
        get() = key == Strings.decode(byteArrayOf(55, -61, -43, -100, 78, -51, 25, 41, 10, 2, -72, -31, -57, -128, -123, 9))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEvent) return false
        if (payload != other.payload) return false
        if (key != other.key) return false
        if (category != other.category) return false
        if (timestamp != other.timestamp) return false
        if (source != other.source) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, each combined with multiplier 31; a null
        // payload contributes 0.
        var result = payload?.hashCode() ?: 0
        result = 31 * result + key.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return ""
    }
}
