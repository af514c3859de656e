/*
 * Adapter delegate for an empty spacer row of fixed height. It creates a PlaceholderViewHolder,
 * sets that holder's root height from the dp value on each bind, and makes the row span all
 * columns in a staggered grid.
 */
package s0

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import core.ViewHelper
import delegate.ItemBinder
import list.ListItem

/**
 * height is given in dp and is converted with ViewHelper.dpToPx on every bind.
 */
class HeightAdapter(val height: Int) : ItemBinder(),
    ListItem {
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        val params = holder.itemView.layoutParams
        // Only staggered grid params have a full-span flag, so rows under other layout managers
        // keep their params unchanged.
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = true
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return PlaceholderViewHolder(parent)
    }

    /**
     * The data argument is not used, and the holder cast requires a holder this delegate created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any?) {
        (holder as PlaceholderViewHolder).binding.root.layoutParams.height =
            ViewHelper.dpToPx(height)
    }

}
