/*
 * Reports the home feed's loading state to HomeFeedFragment whenever scrolling comes to rest.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView

class FeedScrollListener(
    private val fragment: HomeFeedFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (
            newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            // Runs only on reaching idle, so dragging and settling states trigger nothing; the
            // current tab selection is passed along.
            HomeFeedFragment.onLoadingChanged(
                fragment,
                fragment.isTabSelected()
            )
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        // no-op
    }
}
