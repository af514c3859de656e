/*
 * Inflates the item_option layout and wraps its root, icon and title in a binding typed 1. Each
 * looked-up child must exist, or construction fails before the binding is set.
 */
package O0

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.TypedItemBinding as ItemToggleBinding
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import app.text.Strings

class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    CommonHelper.inflate(parent, R.layout.item_option, parent, false)
) {
    val binding: ItemToggleBinding

    /**
     * Every lookup throws a NullPointerException whose message ends with the full resource name of
     * the missing id. The views found for check and checkIcon are not kept, but those ids must
     * still be present. A layout lacking any of the four ids fails when the holder is built, not
     * when a row is bound.
     */
    init {
        val root = itemView!!
        val id = ViewBindings.findChildViewById(root, R.id.check) as AppCompatImageView?
            ?: throw NullPointerException(
                Strings.decode(byteArrayOf()) + root.resources.getResourceName(R.id.check))

        val iconView = ViewBindings.findChildViewById(root, R.id.iconView) as AppCompatImageView?
            ?: throw NullPointerException(
                Strings.decode(byteArrayOf()) + root.resources.getResourceName(R.id.iconView))

        val title = ViewBindings.findChildViewById(root, R.id.title) as AppCompatTextView?
            ?: throw NullPointerException(
                Strings.decode(byteArrayOf()) + root.resources.getResourceName(R.id.title))

        val iconView2 = ViewBindings.findChildViewById(root, R.id.checkIcon) as AppCompatImageView?
            ?: throw NullPointerException(
                Strings.decode(byteArrayOf()) +
                        root.resources.getResourceName(R.id.checkIcon)
            )

        // The cast needs the layout's root to be a LinearLayout, otherwise it throws
        // ClassCastException.
        binding = ItemToggleBinding(root as LinearLayout, iconView, title, 1)
    }
}
