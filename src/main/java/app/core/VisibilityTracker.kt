/*
 * Reports list rows that become fully visible. On creation it attaches a ScrollIdleListener. Each
 * time the RecyclerView stops scrolling, checkVisibility reads the first and last visible
 * positions from the layout manager and keeps the rows whose on-screen rect is at least their
 * measured size. It calls the handler only for rows that were not in the previous check.
 * visiblePositions carries that previous set from one call to the next.
 */
package app.core

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.detail.ViewActionHandler

class VisibilityTracker(
    val recyclerView: RecyclerView,
    private val handler: ViewActionHandler
) {

    val visiblePositions = mutableSetOf<Int>()
    val scrollListener = ScrollIdleListener(this)

    init {
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun checkVisibility() {
        val layoutManager = recyclerView.layoutManager ?: return

        // Early return if the list is totally hidden
        val itemVisibleRect = Rect()
        if (!recyclerView.getGlobalVisibleRect(itemVisibleRect)) return

        // First and last visible positions; other layout managers are not tracked
        val isGrid = layoutManager is GridLayoutManager
        val range = when {
            isGrid -> {
                val glm = layoutManager as GridLayoutManager
                glm.findFirstVisibleItemPosition() to glm.findLastVisibleItemPosition()
            }

            layoutManager is LinearLayoutManager -> {
                val llm = layoutManager
                llm.findFirstVisibleItemPosition() to llm.findLastVisibleItemPosition()
            }

            layoutManager is StaggeredGridLayoutManager -> {
                val sglm = layoutManager
                val firstItems =
                    IntArray(sglm.spanCount).apply { sglm.findFirstVisibleItemPositions(this) }
                // A staggered grid reports one position per span, and the smallest first and
                // largest last cover the whole range; for example, firsts [3, 2] and lasts [7, 9]
                // give 2..9.
                val lastItems =
                    IntArray(sglm.spanCount).apply { sglm.findLastVisibleItemPositions(this) }
                (firstItems.minOrNull() ?: -1) to (lastItems.maxOrNull() ?: -1)
            }

            else -> null
        } ?: return

        val (firstPos, lastPos) = range
        // If either end is NO_POSITION, the check stops and leaves visiblePositions unchanged.
        if (firstPos == RecyclerView.NO_POSITION || lastPos == RecyclerView.NO_POSITION) return

        val newVisibleItems = mutableSetOf<Int>()

        for (i in firstPos..lastPos) {
            // Positions with no attached view are skipped.
            val view = layoutManager.findViewByPosition(i) ?: continue
            val rect = Rect()

            if (view.getGlobalVisibleRect(rect)) {
                // Check if item is fully visible
                if (rect.height() < view.measuredHeight || rect.width() < view.measuredWidth)
                    // A partly clipped row is left out of the new set, so it triggers the handler
                    // once it becomes fully visible.
                    continue

                newVisibleItems.add(i)

                // Trigger action handler ONLY if this is a newly visible item
                if (i !in visiblePositions) {
                    handler.invoke(i, view)
                }
            }
        }

        // Update state
        visiblePositions.clear()
        // The set is replaced, not merged, so a row that scrolls out and comes back is reported
        // again.
        visiblePositions.addAll(newVisibleItems)
    }
}

/** Checks the rows' visibility when the list comes to rest. */
class ScrollIdleListener(private val tracker: VisibilityTracker) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the idle state triggers a check, so rows that pass by during a fling are not
        // reported.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) tracker.checkVisibility()
    }
}
