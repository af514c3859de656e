package x0

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextPairBinding
import com.bytedance.sdk.openadsdk.mediation.Rct.id.PP_2

class ImageTextPairViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    PP_2.PPOPO(
        parent,
        2131427435,
        parent,
        false
    )
) {
    val binding = ImageTextPairBinding.bind(itemView)
}
