/*
 * Inflates the downloads row layout and wraps the root and five typed child views in a binding
 * object. It fails at the first expected child ID that is missing. The object is itself a function
 * from LayoutInflater to the binding, so it can be passed wherever such a factory is expected.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.text.Strings
import app.ui.binding.IconTitleBinding as ItemBinding

object ViewBindingInflater : (LayoutInflater) -> ItemBinding {

    override fun invoke(inflater: LayoutInflater): ItemBinding {
        // With no parent and attachToRoot false, the inflated layout's root is returned
        // unattached, and it is cast to ConstraintLayout when the binding is built.
        val root = inflater.inflate(R.layout.item_downloads_row, null, false)

        // Searches the descendants of root and throws NullPointerException when the ID is absent,
        // with the resource name of that ID appended to the message.
        fun v(id: Int): View = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException(Strings.decode(byteArrayOf()).plus(root.resources.getResourceName(id)))

        // Views the binding does not keep must still be present in the layout, checked in layout order.
        v(2131230871)
        v(2131230922)
        v(2131230924)
        v(2131230940)
        v(2131230943)
        // Each cast throws ClassCastException if the found view has another type.
        val title = v(R.id.downloads_item_title) as AppCompatTextView
        v(2131230982)
        v(2131231059)
        val eye = v(R.id.downloads_item_eye) as AppCompatImageView
        val subtitle = v(R.id.downloads_item_subtitle) as AppCompatTextView
        v(2131231165)
        v(2131231222)
        v(2131231225)
        val thumb = v(R.id.downloads_item_thumb) as AppCompatImageView
        v(2131231242)
        v(2131231276)
        v(2131231350)
        v(2131231485)
        v(2131231509)
        val overflow = v(R.id.downloads_item_download_menu) as AppCompatImageView
        v(2131231557)
        v(2131231583)

        // Argument order must match the binding's constructor: root, title, eye, subtitle, thumb,
        // then overflow menu.
        return ItemBinding(
            root as ConstraintLayout,
            title,
            eye,
            subtitle,
            thumb,
            overflow,
        )
    }
}
