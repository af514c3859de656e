/*
 * Key made of kind, label and version. Equality and hashing compare all three.
 */
package app.data

import app.text.Strings

data class SourceKey(
    val kind: Int,
    val label: String,
    val version: Int
) : FlaggedBase() {
    override fun toString(): String =
        "${Strings.decode(byteArrayOf())}$kind${Strings.decode(byteArrayOf())}$label${Strings.decode(byteArrayOf())}$version)"
}
