package delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An adapter of a single row that shows one value ([filter]); subclasses make the holder and bind the value. */
abstract class ItemBinder : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var filter: Any? = null

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any?)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onCreateViewHolder(parent.context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindViewHolder(holder, filter)
}
