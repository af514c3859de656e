package app.drama.list

import app.data.DramaItem

/** Order of the home feed's merged dramas (app.feed.ContentFragment.mergeUnique): higher sortWeight first, else as found. */
object ItemsOrdering {
    fun order(items: List<DramaItem>): List<DramaItem> = items.sortedByDescending { it.sortWeight }
}
