package fenteren.surgenc.advanndin.invipunc

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over plain items: subclasses make the holder and bind one item. */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Any?>()

    val currentCount: Int
        get() = items.size

    abstract fun onCreateItemHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindItem(holder: RecyclerView.ViewHolder, position: Int, item: Any?)

    open fun submitItems(languages: List<Any?>) {
        items.clear()
        items.addAll(languages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateItemHolder(parent.context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindItem(holder, position, items[position])
}
