/*
 * Holds an image's pixel size together with its key, source and target.
 */
package app.widget

class ImageSpec(
    val width: Int,
    val height: Int,
    val key: String,
    val source: String,
    val target: String,
)
