/*
 * Builds a RecyclerView view holder by inflating an item layout and resolving its required child
 * views into a MediaItemBinding. Only the parent-taking constructor is public, and it goes through
 * the companion's inflation step.
 */
package app.coroutine2

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.text.Strings
import app.ui.binding.MediaItemBinding
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import com.google.android.material.imageview.ShapeableImageView

class MediaItemViewHolder private constructor(val binding: MediaItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(inflateBinding(parent))

    private companion object {
        // Binds the item layout; the id of the first missing required view goes into the exception
        fun inflateBinding(parent: ViewGroup): MediaItemBinding {
            val view = CommonHelper.inflate(parent, 2131427358, parent, false)
            // The id is reassigned before each lookup, so on failure it holds the id of the lookup
            // that just failed. For example, if the third lookup returns null, id holds the third
            // id.
            var id = 2131230860
            // This view and the one checked later are only tested for presence. They are not
            // passed into the binding.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = 2131230905
                val shapeableImage = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
                if (shapeableImage != null) {
                    id = 2131230976
                    val firstText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (firstText != null) {
                        id = 2131231610
                        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                        if (imageView != null) {
                            id = 2131231648
                            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) != null) {
                                id = 2131231713
                                val secondText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (secondText != null) {
                                    // The binding receives the root plus four children. The cast
                                    // throws ClassCastException if the inflated root is not a
                                    // ConstraintLayout.
                                    return MediaItemBinding(
                                        view as ConstraintLayout,
                                        shapeableImage,
                                        firstText,
                                        imageView,
                                        secondText
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Resources.getResourceName throws NotFoundException if the id has no resource entry.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
        }
    }
}
