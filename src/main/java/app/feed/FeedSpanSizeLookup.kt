package app.feed

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ListItemBinding2

/** Six span units: the dramas share a row [HomeFeedFragment.gridColumns] at a time, the other rows span it whole. */
class FeedSpanSizeLookup(val fragment: HomeFeedFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val concatAdapter = (fragment.binding as ListItemBinding2).recyclerView.adapter as? ConcatAdapter ?: return 6
        if (position < 0 || position >= concatAdapter.itemCount) return 6
        val adapter = concatAdapter.getWrappedAdapterAndPosition(position).first
        return if (adapter is FilterChipAdapter) 6 / fragment.gridColumns else 6
    }
}
