package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Space after each item of a list but the last; edge: before the first and after the last. mask: the decompiled
// default-argument mask the callers pass
class SpacingDecoration(private val space: Int, private val edge: Int, mask: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.left = edge
        outRect.right = if (position == state.itemCount - 1) edge else space
    }
}
