/*
 * Fills list rows from DramaItem data. It creates an ItemViewHolder for each row and, on bind,
 * copies the item's hidden flag, title, subtitle, one of two status drawables and a Glide-loaded
 * cover into the row's binding.
 */
package app.listing

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.core.AppUtils
import app.data.DramaItem
import com.bumptech.glide.Glide

/**
 * Adapter that binds DramaItem data to ItemViewHolder views.
 */
class ItemAdapter : BaseItemAdapter() {

    /**
     * The row is inflated from the parent's context rather than the context argument.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        val viewHolder = holder as ItemViewHolder
        // Null data returns before any view is touched, so a recycled row keeps what it last
        // showed; non-null data of another type fails the cast.
        val item = data as DramaItem? ?: return
        viewHolder.binding.run {
            // The icon's selected state follows item.hidden.
            iconView.isSelected = item.hidden

            val displayName = item.getTitle()
            titleView.run {
                text = displayName
                AppUtils.applySystemTypeface(this)
            }

            subtitleView.text = item.subtitle

            // Drawable resource for the status icon, chosen by the item's flag
            val iconRes = if (item.isDubbed()) {
                2131165797
            } else {
                2131165796
            }
            val drawable = ContextCompat.getDrawable(rootLayout.context, iconRes)
            statusIcon.setImageDrawable(drawable)

            // Glide.with(rootLayout) scopes the request to the view's host lifecycle, and
            // into(coverView) replaces any earlier request on the recycled ImageView.
            AppUtils.loadCover(
                Glide.with(rootLayout),
                rootLayout,
                item
            ).into(coverView)
        }
    }
}
