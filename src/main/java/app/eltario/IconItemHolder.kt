/*
 * Inflates a list row and checks that four child views exist before it wraps the root, the icon
 * and the label in a binding. Each lookup is nested inside the one before it, so the first missing
 * view stops the build with a NullPointerException naming that view's resource, and the views
 * after it are never looked up.
 */
package app.eltario

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.text.Strings
import app.ui.binding.TypedItemBinding as ItemBinding
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper

/**
 * The private constructor takes a finished binding, and the public one builds that binding from
 * the parent through bind. As a result, a holder only exists once every checked view has been
 * found.
 */
class IconItemHolder private constructor(val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(bind(parent))
    companion object {
        private fun bind(parent: ViewGroup): ItemBinding {
            val inflate = CommonHelper.inflate(parent, 2131427368, parent, false)
            val root = inflate
            val ivCheck = ViewBindings.findChildViewById<android.view.View>(root, 2131230840)
            if (ivCheck != null) {
                // The cast to a nullable type lets a missing view through as null, so the check
                // below handles it, but a view of another class throws ClassCastException here.
                val iconView = ViewBindings.findChildViewById<android.view.View>(root
                , 
                    2131230905) as AppCompatImageView?
                if (iconView != null) {
                    val label = ViewBindings.findChildViewById<android.view.View>(root
                    , 
                        2131230976) as AppCompatTextView?
                    if (label != null) {
                        val endIcon = ViewBindings.findChildViewById<android.view.View>(root
                        , 
                            2131231733)
                        if (endIcon != null) {
                            // The root is cast to LinearLayout, so a row layout with any other
                            // root type fails here with a ClassCastException.
                            val binding = ItemBinding(
                                root as LinearLayout,
                                iconView, label, 0
                            )
                            return binding
                        } else {
                            // Each message joins the text from Strings.decode with the missing
                            // view's full resource name, which getResourceName returns in
                            // package:type/entry form.
                            throw NullPointerException(
                                Strings.decode(byteArrayOf()).plus(
                                    root.resources.getResourceName(
                                        2131231733
                                    )
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            Strings.decode(byteArrayOf()).plus(
                                root.resources.getResourceName(
                                    2131230976
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        Strings.decode(byteArrayOf()).plus(
                            root.resources.getResourceName(
                                2131230905
                            )
                        )
                    )
                }
            } else {
                throw NullPointerException(
                    Strings.decode(byteArrayOf()).plus(
                        root.resources.getResourceName(
                            2131230840
                        )
                    )
                )
            }
        }
    }
}
