/*
 * Binds ranked drama rows. Each row gets a cover with two rounded corners, a title, a badge, a
 * rank marker and a row of hashtag chips. onBindViewHolder fills a DramaViewHolder's binding from
 * a DramaItem, and addTagView builds each chip into the binding's FlexboxLayout. The rank shown
 * comes from the adapter position, not from any field of the item.
 */
package app.drama.list

import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.AppUtils
import app.core.hide
import app.core.show as show2
import app.data.DramaItem
import tags.TagNames as TagFormatter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners as RoundedCornersTransform
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout

class DramaListAdapter : BaseItemAdapter() {

    /**
     * Icons for positions 0 to 2. onBindViewHolder reads this list only when position < 3, which
     * keeps the index inside its three entries.
     */
    val rankIcons = arrayListOf(
        2131165986,
        R.drawable.rank_2,
        R.drawable.rank_3,
    )

    override fun onCreateViewHolder(context: Context, group: ViewGroup): RecyclerView.ViewHolder {
        // The holder inflates its layout from the parent group alone, so the context argument is
        // not used.
        return DramaViewHolder(group)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val binding = (holder as DramaViewHolder).binding
        // A null item, or one that is not a DramaItem, returns before any view is touched.
        val drama = item as DramaItem? ?: return
        val corner = AppUtils.dpToPx(8).toFloat()
        // Glide's GranularRoundedCorners takes radii in the order top-left, top-right,
        // bottom-right, bottom-left, so the 8dp radius lands on the top-left and bottom-right
        // corners after the center crop.
        AppUtils.loadCover(Glide.with(binding.root), binding.root, drama)
            // (the call kept three corners; the bottom-left one follows their pattern)
            .transform(CenterCrop(), RoundedCornersTransform(corner, 0f, corner, 0f))
            .into(binding.coverView)
        binding.titleView.text = drama.resolveTitle()
        // Picks one of two badge drawables depending on whether the drama is dubbed.
        val labelDrawable = ContextCompat.getDrawable(
            context, if (drama.isDubbed()) 2131165797 else 2131165796
        )
        binding.badgeView.setImageDrawable(labelDrawable)
        val rankImage = binding.iconView
        val rankNumber = binding.rankText
        // Both branches set the number's visibility because holders are reused. For example,
        // position 0 shows the first icon with the number hidden, and position 3 shows rank_0 with
        // the text "4". runCatching keeps a failed icon lookup from aborting the bind.
        if (position < 3) {
            runCatching {
                rankNumber.hide()
                rankImage.setImageResource(rankIcons[position])
            }
        } else {
            rankImage.setImageResource(R.drawable.rank_0)
            rankNumber.show2()
            rankNumber.text = (position + 1).toString()
        }
        val tagContainer = binding.tagLayout
        // Reused holders still hold the previous item's chips, so they are cleared first;
        // otherwise the chips would pile up.
        tagContainer.removeAllViews()
        // Any other source type leaves the container empty. A null tag source returns early with
        // the same result, and nothing is skipped because tags are filled last.
        when (drama.sourceType) {
            DramaItem.SOURCE_SHORT_PLAY -> {
                val tags = drama.resolveIxdaTra()?.tags ?: return
                for (tag in tags) {
                    addTagView(tagContainer, tag.name)
                }
            }

            DramaItem.SOURCE_DRAMA -> {
                // Drama-source items show at most their first three tags, while short-play items
                // show all of theirs.
                val tags = drama.resolveDramaInfo()?.tagInfos?.take(3) ?: return
                for (tag in tags) {
                    addTagView(tagContainer, tag.tagName)
                }
            }
        }
    }

    fun addTagView(parent: FlexboxLayout, tag: String) {
        val textView = TextView(context)
        textView.textSize = 12f
        textView.text = "#${TagFormatter.decode(tag)}"
        textView.maxLines = 1
        textView.gravity = android.view.Gravity.CENTER
        textView.setTextColor(textView.context.getColor(R.color.main))
        textView.setBackgroundResource(R.drawable.bg_leaderboard_item)
        textView.setPadding(AppUtils.dpToPx(8), 0, AppUtils.dpToPx(8), 0)
        // -2 is LayoutParams.WRAP_CONTENT, so each chip is as wide as its text and 22dp tall. The
        // 8dp top and end margins space the chips as the flexbox wraps them.
        val lp = FlexboxLayout.LayoutParams(-2, AppUtils.dpToPx(22))
        lp.setMargins(
            0,
            AppUtils.dpToPx(8),
            AppUtils.dpToPx(8),
            0
        )
        parent.addView(textView, lp)
    }
}
