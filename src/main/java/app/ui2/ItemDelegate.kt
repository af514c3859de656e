/*
 * Inflates the given layout resource into an ItemViewHolder for each row. Rows are bound through
 * an optional listener, and subclasses can extend this by overriding bindItem.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.delegate.BaseDelegate
import app.page.PageObserver

/**
 * 按布局资源创建视图的列表项代理。
 */
open class ItemDelegate(private val layoutRes: Int) : 
            BaseDelegate(), PageObserver {
    var bindListener: ((ItemViewHolder) -> Unit)? = null
    
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        // Passing false for attachToRoot leaves attaching to the RecyclerView, while the parent
        // still supplies layout params.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return ItemViewHolder(view)
    }
    
    open fun bindItem(holder: ItemViewHolder, position: Int?) {
        bindListener?.invoke(holder)
    }
    
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int?) {
        bindItem(holder as ItemViewHolder, position)
    }
}
