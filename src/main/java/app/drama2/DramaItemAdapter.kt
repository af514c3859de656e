/*
 * Binds drama entries into list rows. createHolder makes a DramaHolder for each row. bindHolder
 * fills the title, subtitle, tag icon and cover from a DramaItem, and shows the divider on every
 * row except the last.
 */
package app.drama2

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.ItemAdapter
import app.core.AppUtils
import app.data.DramaItem
import com.bumptech.glide.Glide

class DramaItemAdapter : ItemAdapter() {

    override fun createHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        DramaHolder(parent)

    override fun bindHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        val dramaHolder = holder as DramaHolder
        // A null item returns before any view is set, so a recycled row keeps its previous
        // content.
        val item = data as DramaItem? ?: return

        dramaHolder.binding.apply {
            titleView.text = item.title
            AppUtils.applySystemTypeface(titleView)
            subtitleView.text = item.subtitle
            iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (item.isDubbed) R.drawable.icon_tag_player else R.drawable.icon_tag_voicer,
                ),
            )

            dramaHolder.itemView.run {
                AppUtils.loadUserImage(Glide.with(this), this, item).into(coverView)
            }

            // With itemCount 5, only position 4 hides its divider.
            if (position == itemCount - 1) {
                AppUtils.hide(dividerView)
            } else {
                AppUtils.show(dividerView)
            }
        }
    }
}
