/*
 * Builds a row from a fixed layout resource and binds it once, so ResolutionAdapter can fill its
 * label for each definition.
 */
package x0

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.EpisodeItemBinding
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper

class EpisodeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    CommonHelper.inflate(
        parent,
        2131427434,
        parent,
        false
    )
) {
    val binding = EpisodeItemBinding.bind(itemView)
}
