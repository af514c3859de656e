package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a linear list (the home tab's tag chips, the episode picker's page ranges): [spacing] between neighbours
 * along the list's direction, [edge] before the first and after the last item. [flags] is the callers' third argument.
 */
class SpacingDecoration(private val spacing: Int, private val edge: Int, private val flags: Int = 0) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val before = if (position == 0) edge else 0
        val after = if (position == state.itemCount - 1) edge else spacing
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) outRect.set(before, 0, after, 0) else outRect.set(0, before, 0, after)
    }
}
