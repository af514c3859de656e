/*
 * Wraps one PreloadItem so a set of observers can track it, and two handles are equal exactly when
 * their items are equal.
 */
package drama.player

import app.text.Strings

/**
 * Handle for a tracked PreloadItem.
 * `equals`/`hashCode` based on [item].
 */
internal class PreloadHandle(
    val item: PreloadItem,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is PreloadHandle && item == other.item)
    }

    /**
     * The hash is 31 × the item's hash plus a constant zero term, so an item hash of 2 gives 62,
     * and equal items give equal handle hashes.
     */
    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + 0.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append(Strings.decode(byteArrayOf()))
        append(item)
        append(Strings.decode(byteArrayOf()))
        append("0)")
    }
}
