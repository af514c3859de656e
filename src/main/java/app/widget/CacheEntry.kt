/*
 * Holds a cache record's key, URL, MIME type and checksum; version is always 1.
 */
package app.widget

class CacheEntry(
    val key: String,
    val url: String,
    val mimeType: String,
    val checksum: String,
) {
    val version: Int = 1
}
