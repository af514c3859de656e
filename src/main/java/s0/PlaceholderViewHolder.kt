/*
 * Creates the view holder for spacer rows. It inflates a layout, requires one ConstraintLayout
 * child by id, and wraps the root in a CardContainerBinding whose height HeightAdapter sets. A
 * missing child raises a NullPointerException naming the resource of that id.
 */
package s0

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import app.text.Strings as StringDecoder
import app.ui.binding.CardContainerBinding

class PlaceholderViewHolder private constructor(val binding: CardContainerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(parent: ViewGroup) : this(inflateBinding(parent))

    companion object {
        private fun inflateBinding(parent: ViewGroup): CardContainerBinding {
            // 加载占位项布局，缺少必需子视图时抛出异常
            val rootView = CommonHelper
                .inflate(parent, 2131427443, parent, false)
            // The child is only checked and not stored, so the binding keeps just the root.
            val rootId = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131231813)
            if (rootId == null) {
                throw NullPointerException(
                    StringDecoder.decode(byteArrayOf()) + rootView.resources
                        .getResourceName(2131231813)
                )
            }
            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return CardContainerBinding(rootView as ConstraintLayout)
        }
    }
}
