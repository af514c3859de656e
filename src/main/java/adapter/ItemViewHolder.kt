/*
 * RecyclerView holder; findView searches the item view by id each call, null when absent.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A banner page's holder (adapter.BaseItemAdapter). */
class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun findView(id: Int): View? = itemView.findViewById(id)
}
