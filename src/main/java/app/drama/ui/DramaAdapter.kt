/*
 * Shows a list of PlaybackState2 items, diffed by DramaDiffCallback, in DramaViewHolder rows
 * inflated from app_item_drama. A full bind tags the row with its position and hands the item to
 * the holder. A payload bind leaves the row's views as they are.
 */
package app.drama.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.drama.player.DramaDiffCallback
import app.drama.player.PlaybackState2
import app.text.Strings

/**
 * 短剧列表适配器
 */
class DramaAdapter(
    diffCallback: DramaDiffCallback,
) : ListAdapter<PlaybackState2, DramaViewHolder>(diffCallback) {

    override fun onBindViewHolder(
        holder: DramaViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // An empty payload list means a full rebind, which the base class sends to the
        // two-argument overload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // 局部刷新时不重新绑定视图
            val item = currentList[position]
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            item.source.toString()
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())

        }
    }

    override fun onBindViewHolder(holder: DramaViewHolder, position: Int) {
        val item = currentList[position]
        // Tag and id both hold the position as of this bind.
        holder.itemView.tag = position
        holder.itemView.id = position
        // 绑定过程中的异常被忽略
        runCatching {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.app_item_drama, parent, false)
        return DramaViewHolder(parent.context, view)
    }
}
