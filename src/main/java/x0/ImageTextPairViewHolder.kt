/*
 * Builds a row from its own layout resource and binds it once, so callers reach its views through
 * binding without repeated lookups.
 */
package x0

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextPairBinding
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper

class ImageTextPairViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    CommonHelper.inflate(
        parent,
        2131427435,
        parent,
        false
    )
) {
    val binding = ImageTextPairBinding.bind(itemView)
}
