package app.drama2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.mediation.Rct.id.PP_2
import databinding.DramaItemBinding

class DramaViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(
    PP_2.PPOPO(parent, R.layout.drama_item, parent, false)
) {
    val binding = DramaItemBinding.bind(itemView)
}
