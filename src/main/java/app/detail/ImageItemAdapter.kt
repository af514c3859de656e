/*
 * Binds drama items into image cards: each holder loads the item's cover into its first view,
 * shows the item's title, and sets the card to a fixed width of 104 dp.
 */
package app.detail

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.core.AppUtils
import app.data.DramaItem
import com.bumptech.glide.Glide

class ImageItemAdapter : BaseItemAdapter() {


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val imageHolder = holder as PageViewHolder
        // A null item leaves the holder untouched, so it keeps whatever it showed before.
        val setItem = item as DramaItem? ?: return
        val binding = imageHolder.binding
        val rootView = binding.root
        AppUtils.loadCover(Glide.with(rootView), rootView, setItem)
            .into(binding.firstView as ImageView)
            .apply {
                binding.titleView.text = setItem.getTitle()
                // If setting the width throws, for example when the root has no layout params yet,
                // the error is swallowed and the width stays as inflated.
                runCatching {
                    binding.root.layoutParams = binding.root.layoutParams.apply {
                        width = AppUtils.dpToPx(104)
                    }
                }
            }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return PageViewHolder(parent)
    }
}
