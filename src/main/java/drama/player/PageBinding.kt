/*
 * Pairs a preload item with an optional value; copyWith swaps only the item.
 */
package drama.player

data class PageBinding(val source: PreloadItem, val value: NamedValue?) {
    fun copyWith(p: PreloadItem): PageBinding = copy(source = p)
}
