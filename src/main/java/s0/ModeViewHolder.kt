/*
 * Creates the view holder for a state row. It inflates a layout and checks three child views by id
 * before it builds a ModeBinding. If a child is missing, creation fails with a
 * NullPointerException whose message includes the resource name of the missing id. Only the root
 * and the Domesmanc content view are kept in the binding. The other two checks only enforce the
 * layout's shape.
 */
package s0

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import fenteren.surgenc.advanndin.irrndou.ratonfus.Domesmanc
import app.text.Strings as StringDecoder
import app.ui.binding.ModeBinding

class ModeViewHolder private constructor(val binding: ModeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Callers pass only the parent, and the binding is built in the companion before the
     * superclass receives its root.
     */
    constructor(parent: ViewGroup) : this(inflateBinding(parent))

    companion object {
        private fun inflateBinding(parent: ViewGroup): ModeBinding {
            // 加载状态项布局，缺少必需子视图时抛出异常
            val rootView =
                CommonHelper.inflate(parent, 2131427372, parent, false)
            // The lookups run in order, so the first missing view decides the exception message.
            val flIcon = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131231200)
            if (flIcon == null) {
                throw NullPointerException(
                    StringDecoder.decode(byteArrayOf()) + rootView.resources
                        .getResourceName(2131231200)
                )
            }

            val contentView = ViewBindings.findChildViewById<Domesmanc>(rootView, 2131231460)
            if (contentView == null) {
                throw NullPointerException(
                    StringDecoder.decode(byteArrayOf()) + rootView.resources
                        .getResourceName(2131231460)
                )
            }

            // Like the first lookup, this view is checked but not passed to the binding.
            val flBackground = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131231800)
            if (flBackground == null) {
                throw NullPointerException(
                    StringDecoder.decode(byteArrayOf()) + rootView.resources
                        .getResourceName(2131231800)
                )
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return ModeBinding(rootView as ConstraintLayout, contentView)
        }
    }
}
