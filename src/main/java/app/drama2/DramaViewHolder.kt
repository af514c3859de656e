/*
 * Holds one drama list row: it inflates drama_item into the parent without attaching it, then
 * binds the row's views once so they can be reused.
 */
package app.drama2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import app.ui.binding.DramaItemBinding

class DramaViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(
    CommonHelper.inflate(parent, R.layout.drama_item, parent, false)
) {
    val binding = DramaItemBinding.bind(itemView)
}
