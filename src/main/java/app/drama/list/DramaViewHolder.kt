/*
 * Builds the view holder for one drama row by inflating its layout and collecting the child views
 * into a DramaItemBinding. The public constructor takes only the parent group and hands it to
 * bindItem, so callers never assemble a binding themselves. The adapter then reaches every view
 * through binding.
 */
package app.drama.list

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.text.Strings
import app.ui.binding.DramaItemBinding
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.imageview.ShapeableImageView

/**
 * Private, so every holder goes through bindItem and carries a binding whose views were all found.
 */
internal class DramaViewHolder private constructor(val binding: DramaItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(group: ViewGroup) : this(bindItem(group))
}

// Inflates the item layout and looks up its views; a missing view fails with its resource name.
private fun bindItem(group: ViewGroup): DramaItemBinding {
    val view = CommonHelper.inflate(group, 2131427461, group, false)
    // missingId is set to each id just before that view is looked up. If, say, the title view is
    // absent, the chain falls through with missingId still holding the title's id.
    var missingId = 2131230905
    val coverView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131230905)
    if (coverView != null) {
        missingId = 2131230945
        // This view must exist but is not kept; the binding receives only the views held in
        // locals.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131230945) != null) {
            missingId = 2131230959
            val badgeView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131230959)
            if (badgeView != null) {
                missingId = 2131230976
                val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131230976)
                if (titleView != null) {
                    missingId = 2131230985
                    if (ViewBindings.findChildViewById<ShapeableImageView>(view, 2131230985) != null) {
                        missingId = 2131231061
                        val tagLayout = ViewBindings.findChildViewById<FlexboxLayout>(view, 2131231061)
                        if (tagLayout != null) {
                            missingId = 2131231078
                            val rankText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231078)
                            if (rankText != null) {
                                missingId = 2131231610
                                val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131231610)
                                if (iconView != null) {
                                    // The root is cast to ConstraintLayout, so the inflated
                                    // layout's root must be of that type.
                                    return DramaItemBinding(
                                        view as ConstraintLayout,
                                        coverView,
                                        badgeView,
                                        titleView,
                                        tagLayout,
                                        rankText,
                                        iconView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached only when a lookup returned null. getResourceName turns the remembered id into a
    // readable name for the exception message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
}
