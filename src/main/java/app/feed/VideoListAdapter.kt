/*
 * Creates VideoViewHolder rows and binds each DramaItem: its cover is loaded with Glide into
 * extraView, the title comes from sourceLabel, and one of two badge drawables is chosen by
 * isDubbed.
 */
package app.feed

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.AppUtils as AppHelper
import app.data.DramaItem
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import com.bumptech.glide.Glide

class VideoListAdapter : BaseItemAdapter() {

    override fun onCreateViewHolder(c: Context, p: ViewGroup): RecyclerView.ViewHolder {
        return VideoViewHolder(p)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int, item: Any?) {
        val holder = h as VideoViewHolder
        // A null item returns before binding, so a recycled row keeps whatever it showed before.
        val drama = item as DramaItem?
        drama ?: return

        val binding = holder.binding
        AppHelper.loadCover(Glide.with(binding.rootGroup), binding.rootGroup, drama)
            .into(binding.extraView)

        binding.titleView.text = drama.sourceLabel()

        // The two integers are drawable resource IDs, resolved against the row's context.
        val badge = binding.rootGroup.context.let {
            if (drama.isDubbed()) {
                ContextCompat.getDrawable(it, 2131165797)
            } else {
                ContextCompat.getDrawable(it, 2131165796)
            }
        }
        binding.badgeView.setImageDrawable(badge)
    }
}
