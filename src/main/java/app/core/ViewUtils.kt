package app.core

import app.feed.FilterChipAdapter
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter

object ViewUtils {
    /**
    Estimates what fraction of the view's area is visible on screen.
    Returns 0 if the view is hidden, detached, offscreen, or clipped by a parent.
     */
    fun visibleRatio(view: View): Float {
        if (view.visibility == View.GONE
            || view.visibility == View.INVISIBLE
            || view.windowToken == null
        ) {
            return 0f
        }

        val totalArea = view.width * view.height
        if (totalArea <= 0) return 0f

        val visibleRect = screenRect(view)

        var parent = view.parent
        while (parent is View) {
            if (parent is ViewGroup && parent.clipChildren) {
                val parentRect = screenRect(parent)
                if (!visibleRect.intersect(parentRect)) return 0f
            }
            parent = parent.parent
        }

        val displayRect = Rect().also {
            view.rootView.getWindowVisibleDisplayFrame(it)
        }

        if (!visibleRect.intersect(displayRect)) return 0f

        return (visibleRect.width() * visibleRect.height()).toFloat() / totalArea
    }

    /** Returns the position of [target]'s first item within [adapter], or -1 if it is not part of it. */
    fun findAdapterPosition(adapter: ConcatAdapter, target: FilterChipAdapter): Int {
        var offset = 0
        for (current in adapter.adapters) {
            if (current === target) return offset
            offset += current.itemCount
        }
        return -1
    }

    fun screenRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        return Rect(
            location[0],
            location[1],
            location[0] + view.width,
            location[1] + view.height
        )
    }

}
