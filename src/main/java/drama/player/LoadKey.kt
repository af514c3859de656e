/*
 * Preload result pairing an item with keys, index and fragments.
 */
package drama.player

data class LoadKey(
    val source: PreloadItem,
    val key: String?,
    val tag: String?,
    val index: Int,
    val host: VideoPlayerFragment?,
    val page: VideoPlayerFragment?
)
