/*
 * Inflates the item_toggle layout, the holder HighlightAdapter creates, and wraps its root, icon
 * and title in a binding typed 2. Five children are looked up, but only two of them are handed to
 * the binding.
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

class ToggleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    CommonHelper.inflate(parent, R.layout.item_toggle, parent, false)
) {
    val binding: ItemToggleBinding

    /**
     * Each lookup throws a NullPointerException naming the missing id by its full resource name. A
     * layout without divider, iconView, title, icon or checkIcon therefore fails when the holder
     * is built, not later when a row is bound.
     */
    init {
        val rootView = itemView!!
        val divider = ViewBindings.findChildViewById(rootView, R.id.divider) as AppCompatImageView?
            ?: throw NullPointerException(
                Strings.decode(
                    byteArrayOf()
                ) + rootView.resources.getResourceName(R.id.divider))
        val iconView = ViewBindings.findChildViewById(rootView, R.id.iconView) as AppCompatImageView?
            ?: throw NullPointerException(
                Strings.decode(byteArrayOf()
                    ) + rootView.resources.getResourceName(R.id.iconView))
        val title = ViewBindings.findChildViewById(rootView, R.id.title) as AppCompatTextView?
            ?: throw NullPointerException(
                Strings.decode(
                    byteArrayOf()
                ) + rootView.resources.getResourceName(R.id.title))
        val iconView2 = ViewBindings.findChildViewById(rootView, R.id.icon) as AppCompatImageView?
            ?: throw NullPointerException(
                Strings.decode(
                    byteArrayOf()
                ) + rootView.resources.getResourceName(R.id.icon))
        val iconView3 = ViewBindings.findChildViewById(rootView, R.id.checkIcon) as AppCompatImageView?
            ?: throw NullPointerException(
                Strings.decode(
                    byteArrayOf()
                ) + rootView.resources.getResourceName(R.id.checkIcon))

        // The cast needs item_toggle's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        binding = ItemToggleBinding(rootView as LinearLayout, iconView, title, 2)
    }
}
