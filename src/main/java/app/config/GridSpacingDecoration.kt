package app.config

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Grid gaps: [horizontal] split on both sides of each cell, [vertical] below each row. mask: the decompiled
// default-argument mask the callers pass
class GridSpacingDecoration(private val horizontal: Int, private val vertical: Int, mask: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontal / 2
        outRect.right = horizontal / 2
        outRect.bottom = vertical
    }
}
