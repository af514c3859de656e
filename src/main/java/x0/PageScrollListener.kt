/*
 * Keeps a range selector in step with a paged grid: each scroll compares the grid's visible
 * positions with the start of every range in the owner's rangeAdapter, selects a range that starts
 * early in the view, and scrolls the range list to it.
 */
package x0

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.IntPair
import app.text.Strings

class PageScrollListener(val owner: PageSelectorFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        // Layouts other than a grid are ignored, since the visible positions come from
        // GridLayoutManager.
        val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
        val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        val rangeAdapter = owner.rangeAdapter
        val visibleRange = lastVisibleItemPosition - firstVisibleItemPosition
        rangeAdapter.items.forEachIndexed { index, entry ->
            val item = entry as IntPair
            val visible =
                firstVisibleItemPosition <= item.first && item.first <= lastVisibleItemPosition
            // The range is picked once its page lies in the leading third of the visible items
            val rest = lastVisibleItemPosition - item.first
            // Example: visible positions 10 to 40 give visibleRange 30 and a threshold of 20; a
            // range starting at 15 has rest 25 and is picked, while one starting at 25 has rest 15
            // and is not.
            val tooBack = rest >= (visibleRange * 0.67f).toInt()
            if (visible && tooBack) {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                rangeAdapter.selectItem(index)
                // The range list must already be attached, or this throws; each qualifying range
                // repeats the select and scroll in list order.
                val rangeListView = rangeAdapter.attachedRecyclerView
                    ?: throw IllegalStateException("Please get it after onAttachedToRecyclerView()")
                // Move the selected range to the middle of the range list
                (rangeListView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(index, rangeListView.width / 2)
            }
        }
    }
}
