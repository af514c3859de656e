package app.feed

import androidx.recyclerview.widget.RecyclerView

class FeedScrollListener(
    private val fragment: FeedFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (
            fragment.binding != null &&
            newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            FeedFragment.handleScrollIdle(
                fragment,
                fragment.isTabSelected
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
