package x0

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.EpisodeItemBinding
import com.bytedance.sdk.openadsdk.mediation.Rct.id.PP_2

class EpisodeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    PP_2.PPOPO(
        parent,
        2131427434,
        parent,
        false
    )
) {
    val binding = EpisodeItemBinding.bind(itemView)
}
