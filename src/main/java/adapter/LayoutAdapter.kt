/*
 * An adapter with exactly one row, inflated from a layout resource, whose holder goes to a
 * settable callback on every bind.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemViewHolder

/** One row of a plain layout; [bindListener] dresses it when it is bound. */
class LayoutAdapter(private val layoutId: Int) : RecyclerView.Adapter<ItemViewHolder>() {
    @JvmField
    var bindListener: ((ItemViewHolder) -> Any?)? = null

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Without a listener the row stays as inflated; the callback's result is ignored.
        bindListener?.invoke(holder)
    }
}
