/*
 * Gives each grid position its span width by asking the RecyclerView's ConcatAdapter which wrapped
 * adapter owns that position.
 */
package app.list

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.decor.SpacerItem
import app.feed.ImageAdapter
import app.feed.VideoListAdapter
import app.ui.binding.ListItemBinding2
import app.ui2.TitleItem

class SpanLookup(val fragment: FeedFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val binding = fragment.binding as ListItemBinding2
        // Before a ConcatAdapter is set, or for an out-of-range position, the cell takes 1 span.
        val concatAdapter = binding.recyclerView.adapter as? ConcatAdapter
            ?: return 1

        if (position < 0 || position >= concatAdapter.itemCount) {
            return 1
        }

        try {
            // TitleItem and SpacerItem rows fill the whole width.
            val adapter = concatAdapter.getWrappedAdapterAndPosition(position).first
            // Span sizes within the 6-span grid
            return when (adapter) {
                is TitleItem -> 6
                is ImageAdapter -> 3
                is VideoListAdapter -> 2
                is SpacerItem -> 6
                else -> 1
            }
        } catch (e: Exception) {
            // Any failure during the lookup also falls back to 1 span.
            return 1
        }

    }

}
