package app.coroutine2

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import com.bumptech.glide.Glide

class ItemAdapterDelegate : BaseItemAdapter() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return MediaItemHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        holder as MediaItemHolder
        val media = data as DramaItem? ?: return
        holder.binding.titleView.text = media.title
        CoreUtils.applySystemTypeface(holder.binding.titleView)
        holder.binding.subtitleView.text = media.description
        val rootView = holder.binding.root
        holder.binding.iconView.setImageDrawable(
            ContextCompat.getDrawable(
                rootView.context,
                if (media.isDubbed()) R.drawable.ic_badge_complete
                else R.drawable.ic_badge_update
            )
        )
        CoreUtils.buildItemRequest(Glide.with(rootView), rootView, media)
            .into(holder.binding.coverView)
    }
}
