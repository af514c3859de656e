/*
 * A data class key whose equality and hashCode come from all four fields. toString puts a decoded
 * prefix before each field and closes with ')'.
 */
package app.data

import app.text.Strings as StringDecoder

data class PositionKey(
    val label: String,
    val section: Int,
    val row: Int,
    val column: Int
) {
    /**
     * This replaces the generated data-class toString. Equality still compares label, section, row
     * and column.
     */
    override fun toString(): String {
        return StringBuilder()
            .append(StringDecoder.decode(byteArrayOf())).append(label)
            .append(StringDecoder.decode(byteArrayOf())).append(section)
            .append(StringDecoder.decode(byteArrayOf())).append(row)
            .append(StringDecoder.decode(byteArrayOf())).append(column)
            .append(')')
            .toString()
    }
}
