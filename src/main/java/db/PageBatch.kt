/*
 * Bundles a name, a key and an untyped page list; toString interleaves codec-decoded labels with
 * them.
 */
package db

import app.text.Strings as StringCodec

data class PageBatch(val name: String, val key: String, val pages: List<*>) {

    override fun toString(): String =
        StringCodec.decode(byteArrayOf()) + name +
            StringCodec.decode(byteArrayOf()) + key +
            StringCodec.decode(byteArrayOf()) + pages + ")"
}
