package fenteren.surgenc.advanndin.invipunc

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over plain items: subclasses make the holder and bind one item; a tap on an item goes to
 * itemClickListener with its position.
 */
abstract class BaseItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int)
    }

    @JvmField
    val items = ArrayList<Any?>()

    var itemClickListener: OnItemClickListener? = null

    var listener: OnItemClickListener?
        get() = itemClickListener
        set(value) {
            itemClickListener = value
        }

    var attachedRecyclerView: RecyclerView? = null

    private var boundContext: Context? = null

    /** The context to use before the adapter is attached to its list. */
    fun bindContext(context: Context) {
        boundContext = context
    }

    val context: Context
        get() = attachedRecyclerView?.context ?: boundContext!!

    fun context(): Context = context

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?)

    @SuppressLint("NotifyDataSetChanged")
    open fun submitList(list: List<Any?>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun setItems(list: List<Any?>?) = submitList(list)

    fun appendItems(list: List<Any?>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = onCreateViewHolder(parent.context, parent)
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(this, view, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, position, items.getOrNull(position))

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }
}
