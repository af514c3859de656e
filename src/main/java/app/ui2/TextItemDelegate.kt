/*
 * Row from the ONETEXT layout that puts one fixed string in its title view and passes that view to
 * AppUtils.applySystemTypeface.
 */
package app.ui2

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppUtils

/**
 * 文本项代理。
 */
class TextItemDelegate(private val text: String) : ItemDelegate(R.layout.ONETEXT) {
    override fun bindItem(holder: ItemViewHolder, position: Int?) {
        // super runs bindListener first, so any text the listener sets on the title view is
        // overwritten.
        super.bindItem(holder, position)
        
        // 设置文本
        val textView: TextView = holder.itemView.findViewById(R.id.title)
        textView.text = text
        AppUtils.applySystemTypeface(textView)
    }
    
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int?) {
        bindItem(holder as ItemViewHolder, position)
    }
}
