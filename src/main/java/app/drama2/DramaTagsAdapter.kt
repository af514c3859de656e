/*
 * Binds drama rows by filling title, subtitle, share icon and cover, then building a list of
 * chips: two fixed corner icons first, then tag labels, each with a precomputed width. The chips
 * are spread over tagContainer and footerLayout by comparing their summed widths against a budget
 * derived from screen width. createTagView builds every text chip, and the holder's binding
 * supplies all target views.
 */
package app.drama2

import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.data.DramaItem
import tags.TagNames
import app.text.Strings
import util.applySystemTypeface
import util.colorFor
import app.core.AppUtils
import app.core.AppUtils.dpToPx
import util.getScreenWidth
import util.show

/**
 * 短剧列表适配器
 */
class DramaTagsAdapter : BaseItemAdapter() {

    /** Whether an empty list shows its state row; this adapter draws none, the search adds its empty row itself. */
    var isLoaderVisible = false

    /**
     * Only writes isLoaderVisible; no other state changes.
     */
    fun setHeaderEnabled(enabled: Boolean) {
        isLoaderVisible = enabled
    }

    /** The context to inflate with before the list is attached. */
    fun attachTo(context: Context) = bindContext(context)

    /**
     * The context argument is unused; the holder inflates from parent.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return DramaItemViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val vh = holder as DramaItemViewHolder
        // A null item returns before any view is touched, so the row keeps whatever a previous
        // bind left in it.
        val drama = item as DramaItem? ?: return
        val binding = vh.binding

        binding.titleView.text = drama.resolveTitle()
        applySystemTypeface(binding.titleView)
        binding.subtitleView.text = drama.resolveDescription()

        val isDubbed = drama.isDubbed()
        // Dubbed items show the info drawable instead of the share drawable.
        val shareIconRes = if (isDubbed) R.drawable.product_info else R.drawable.product_share
        binding.shareIcon.setImageDrawable(ContextCompat.getDrawable(context(), shareIconRes))

        val holderView = vh.itemView
        AppUtils.loadCover(Glide.with(holderView.context), holderView, drama)
            .into(binding.coverImage)

        // Rows are recycled, so both rows are emptied before new chips go in; without this, chips
        // from the previous item would pile up.
        binding.tagContainer.removeAllViews()
        binding.footerLayout.removeAllViews()
        // firstContainer switches to footerLayout at most once per bind and never switches back.
        var firstContainer: ViewGroup = binding.tagContainer

        val viewList = ArrayList<TagChip>()
        val textHeight = dpToPx(4)
        val addHeight = dpToPx(22)
        val cornerRes = intArrayOf(R.drawable.ic_top_corner, R.drawable.ic_drama_hot)

        // The two corner icons always lead viewList, so they fill the first row before any tag.
        for (i in 0 until cornerRes.size) {
            val imageView = ImageView(context())
            imageView.setImageResource(cornerRes[i])
            imageView.setBackgroundResource(R.drawable.icon_bg)
            val mkParams = LinearLayout.LayoutParams(addHeight, addHeight)
            mkParams.setMargins(0, textHeight, textHeight, 0)
            // Width counts start and end padding, the 22dp icon and the 4dp end margin; at 2x
            // density with no padding that is 44 + 8 = 52 px.
            val inWidth = imageView.paddingStart + addHeight + imageView.paddingEnd + textHeight
            viewList.add(TagChip(imageView, inWidth, mkParams))
        }

        // Item tags take precedence; the source-specific tag and category lists are read only when
        // tags is empty, and other source types add no text chips.
        val tags = drama.tags

        if (tags.isNotEmpty()) {
            val txPadding = dpToPx(8)
            val paddingWidth = dpToPx(4)
            val outHeight = dpToPx(22)
            for (renderedTag in tags) {
                val tagView = createTagView(
                    R.color.tag_fg,
                    R.drawable.tag_bg,
                    "#${TagNames.decode(renderedTag)}",
                    true
                )
                val params = LinearLayout.LayoutParams(-2, outHeight)
                params.setMargins(0, paddingWidth, paddingWidth, 0)
                tagView.setPadding(txPadding, 0, txPadding, 0)
                // Text width plus horizontal padding plus end margin, truncated to Int; at 2x
                // density a 60px label gives 60 + 16 + 16 + 8 = 100.
                val inWidth = tagView.paint.measureText(tagView.text.toString()) + tagView.paddingStart + tagView.paddingEnd + paddingWidth
                viewList.add(TagChip(tagView, inWidth.toInt(), params))
            }
        } else {
            val ixdaTraType = DramaItem.SOURCE_SHORT_PLAY
            val sourceType = drama.sourceType
            if (sourceType == ixdaTraType) {
                val ixdaTra = drama.resolveIxdaTra()
                val padding = dpToPx(8)
                val tagMargin = dpToPx(4)
                val tagHeight = dpToPx(22)
                val iterator = ixdaTra?.tags
                if (iterator != null) {
                    for (tag in iterator) {
                        val tagName = tag.name
                        val tagView = createTagView(
                            R.color.tag_fg,
                            R.drawable.tag_bg,
                            "#${TagNames.decode(tagName)}",
                            true
                        )
                        val params = LinearLayout.LayoutParams(-2, tagHeight)
                        params.setMargins(0, tagMargin, tagMargin, 0)
                        tagView.setPadding(padding, 0, padding, 0)
                        val inWidth = tagView.paint.measureText(tagView.text.toString()) + tagView.paddingStart + tagView.paddingEnd + tagMargin
                        viewList.add(TagChip(tagView, inWidth.toInt(), params))
                    }
                }

                // Categories follow the tags and use the solid background with a color already
                // resolved by colorFor, hence useColorRes is false.
                ixdaTra?.let {
                    val categoryIterator = it.categories
                    if (categoryIterator != null) {
                        for (category in categoryIterator) {
                            val categoryName = Strings.decode(byteArrayOf()) + category.name
                            val tagView = createTagView(
                                colorFor(R.color.mark_text_bg),
                                R.drawable.tag_solid_bg,
                                categoryName,
                                false
                            )
                            val params = LinearLayout.LayoutParams(-2, tagHeight)
                            params.setMargins(0, tagMargin, tagMargin, 0)
                            tagView.setPadding(padding, 0, padding, 0)
                            val inWidth = tagView.paint.measureText(tagView.text.toString()) + tagView.paddingStart + tagView.paddingEnd + tagMargin
                            viewList.add(TagChip(tagView, inWidth.toInt(), params))
                        }
                    }
                }
            } else if (sourceType == DramaItem.SOURCE_DRAMA) {
                val ixdaTra = drama.resolveDramaInfo()
                val padding = dpToPx(8)
                val tagMargin = dpToPx(4)
                val tagHeight = dpToPx(22)
                val iterator = ixdaTra?.tagInfos
                iterator?.let {
                    for (tagInfo in it) {
                        val tagName = tagInfo.tagName
                        val tagView = createTagView(
                            R.color.tag_fg,
                            R.drawable.tag_bg,
                            "#${TagNames.decode(tagName)}",
                            true
                        )
                        val params = LinearLayout.LayoutParams(-2, tagHeight)
                        params.setMargins(0, tagMargin, tagMargin, 0)
                        tagView.setPadding(padding, 0, padding, 0)
                        val inWidth = tagView.paint.measureText(tagView.text.toString()) + tagView.paddingStart + tagView.paddingEnd + tagMargin
                        viewList.add(TagChip(tagView, inWidth.toInt(), params))
                    }
                }
            }
        }
        // Budget for one row: 78.05% of screen width minus 48dp minus tagScroll's measured width,
        // which is 0 until that view has been measured.
        val paddingWidth2 = (getScreenWidth() * 0.7805f).toInt() - dpToPx(48) - binding.tagScroll.measuredWidth
        var totalWidth = 0
        for (tagChip in viewList) {
            totalWidth += tagChip.width
        }
        // 总宽超过两行可用宽度时按总宽的一半分成两行，否则放不下时换到第二行
        if (totalWidth > paddingWidth2 * 2) {
            // With a budget of 300 and four 200px chips (total 800 > 600), the third chip lifts
            // the running sum to 600 > 400 but is still added to the first row; only the fourth
            // lands in footerLayout.
            var paddingWidth3 = 0
            for (tagChip in viewList) {
                firstContainer.addView(tagChip.view, tagChip.layoutParams)
                paddingWidth3 += tagChip.width
                if (paddingWidth3 > totalWidth / 2) {
                    firstContainer = binding.footerLayout
                }
            }
        } else {
            var paddingWidth3 = 0
            for (tagChip in viewList) {
                // With a budget of 300 and chips of 100, 100 and 150, the third would reach 350,
                // so it and every later chip go to footerLayout, even if a later one would have
                // fitted.
                if (paddingWidth3 + tagChip.width > paddingWidth2) {
                    firstContainer = binding.footerLayout
                }
                val layoutParams = tagChip.layoutParams
                firstContainer.addView(tagChip.view, layoutParams)
                paddingWidth3 += tagChip.width
            }
        }

        val dividerBottom = binding.dividerBottom
        // The last row hides its bottom divider but keeps its space with INVISIBLE; other rows
        // must show it again, since a recycled holder may have hidden it.
        if (position == itemCount - 1) {
            dividerBottom.visibility = View.INVISIBLE
        } else {
            dividerBottom.show()
        }
    }

    fun createTagView(textColor: Int, bgRes: Int, text: String, useColorRes: Boolean): TextView {
        val textView = TextView(context())
        textView.text = text
        textView.textSize = 12f
        textView.maxLines = 1
        textView.gravity = Gravity.CENTER
        // When useColorRes is true, textColor is a color resource id resolved through getColor;
        // when false, it is already a color int.
        val textColor2 = if (useColorRes) textView.context.getColor(textColor) else textColor
        textView.setTextColor(textColor2)
        textView.setBackgroundResource(bgRes)
        return textView
    }
}
