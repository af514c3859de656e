/*
 * Binds DramaItem data into ProfileRowHolder rows. Each row shows the cover loaded through Glide,
 * the title, a gold or silver badge for ranks 1 and 2, and a microphone icon that shows whether
 * the item is dubbed.
 */
package app.feed

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.core.AppUtils as AppModule
import app.data.DramaItem
import com.bumptech.glide.Glide

class ImageAdapter : BaseItemAdapter() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ProfileRowHolder {
        return ProfileRowHolder(parent)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        // Null data leaves the row untouched. Non-null data that is not a DramaItem makes the cast
        // throw.
        val item = data as DramaItem? ?: return
        val p = (viewHolder as ProfileRowHolder).binding

        val imageView = p.coverImage
        val titleView = p.titleView
        val rankView = p.rankView
        val dubbedIcon = p.dubbedIcon

        // Glide.with(rootGroup) ties the load to the lifecycle of the view's host.
        AppModule.loadCover(Glide.with(p.rootGroup), p.rootGroup, item).into(imageView)
        titleView.text = item.getTitle()

        val context = p.rootGroup.context
        // Any rank other than 1 or 2 clears the drawable and hides the view, so a recycled row
        // never keeps an earlier item's badge.
        val rankDrawable = when (item.rank) {
            1 -> ContextCompat.getDrawable(context, R.drawable.gold)
            2 -> ContextCompat.getDrawable(context, R.drawable.silver)
            else -> null
        }
        rankView.setImageDrawable(rankDrawable)
        rankView.visibility = if (item.rank == 1 || item.rank == 2) android.view.View.VISIBLE else android.view.View.GONE

        // 配音图标
        val context1 = p.rootGroup.context
        // Both branches set an icon, so a recycled row is always reset.
        val microphoneDrawable = if (item.isDubbed()) {
            ContextCompat.getDrawable(context1, R.drawable.microphone)
        } else {
            ContextCompat.getDrawable(context1, R.drawable.ic_mic_off)
        }
        dubbedIcon.setImageDrawable(microphoneDrawable)
    }
}
