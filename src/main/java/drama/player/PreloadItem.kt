/*
 * Holds one preload candidate with value equality over all three fields, so lists and sets match
 * candidates by content rather than by reference.
 */
package drama.player

import app.data.DramaItem
import app.text.Strings

/**
 * Preload candidate: an id, a position and the drama to preload.
 */
class PreloadItem(
    val id: Int,
    val position: Int,
    val drama: DramaItem,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PreloadItem) {
            return false
        }
        // The fields are compared as id, then drama, then position, and the order only decides
        // which mismatch ends the check first.
        if (id != other.id) {
            return false
        }
        if (drama != other.drama) {
            return false
        }
        return position == other.position
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal items always hash alike; with id 1, drama
        // hash 0 and position 2, the steps give 31 and then 963.
        var result = id.hashCode()
        result = 31 * result + drama.hashCode()
        result = 31 * result + position.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append(Strings.decode(byteArrayOf()))
        append(id)
        append(Strings.decode(byteArrayOf()))
        append(drama)
        append(Strings.decode(byteArrayOf()))
        append(position)
        append(')')
    }
}
