/*
 * Wraps a DramaItem with a details value and bases equality only on the session, so two holders
 * with the same session compare and hash equal.
 */
package l0

import app.data.DramaItem
import app.text.Strings as StringDecoder

class SessionHolder(
    val session: DramaItem,
    details: SessionDetails
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionHolder) return false

        if (session != other.session) return false

        return true
    }

    override fun hashCode(): Int {
        var result = session.hashCode()
        // Nothing further is folded in, so the hash is always 31 times the session's hash.
        result = 31 * result
        return result
    }

    override fun toString(): String =
        "${StringDecoder.decode(byteArrayOf())}$session${StringDecoder.decode(byteArrayOf())}null)"
}
