/*
 * Inflates a card layout for one RecyclerView item and checks that five expected child views exist
 * before building a ShapeableCardBinding. Each lookup goes through ViewBindings.findChildViewById,
 * and the first missing id aborts construction with a NullPointerException naming that resource.
 */
package app.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.text.Strings
import app.ui.binding.ShapeableCardBinding
import com.google.android.material.imageview.ShapeableImageView

class PageViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(2131427519, parent, false)) {
    
    public val binding: ShapeableCardBinding
    
    /**
     * Returns Nothing, so code after a call is unreachable; the message ends with the resource
     * name of the id.
     */
    private fun missingId(id: Int): Nothing {
        throw NullPointerException(Strings.decode(byteArrayOf()) + itemView.resources.getResourceName(id))
    }
    
    init {
        val view = itemView
        // The image view and both ConstraintLayouts are only checked for presence, not kept.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131230839) == null) {
            missingId(2131230839)
        }
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131230952)
        if (textView == null) {
            missingId(2131230952)
        }
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131230989) == null) {
            missingId(2131230989)
        }
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131231007) == null) {
            missingId(2131231007)
        }
        val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131231709)
        if (imageView == null) {
            missingId(2131231709)
        }
        // Only the text view and shapeable image view are passed on; the cast throws
        // ClassCastException if the root is not a ConstraintLayout.
        binding = ShapeableCardBinding(view as ConstraintLayout, textView, imageView, 1, false)
    }
}
