/*
 * Binds drama items into RecyclerView rows that each show a cover with a gradient overlay, a
 * title, up to two tag chips and a toggle. The adapter casts itself to SelectionAdapter both when
 * it creates a row and when it binds one, so a subclass works only if it is also a
 * SelectionAdapter. A row tap goes to pageClickListener with the position passed through
 * ResultUnwrapper.checkedIndex. A toggle tap calls clickListener and then marks every row changed
 * with SELECTION_PAYLOAD. With infinite set and two or more items, the count is fixed at 1000
 * while items keeps its real size.
 */
package adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import com.google.android.flexbox.FlexboxLayout
import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import app.feed.GradientOverlayTransformation
import app.feed.SelectionAdapter
import app.feed.TextMarginInfo
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter.OnItemClickListener as ItemClickListener
import app.text.Strings
import app.result.ResultUnwrapper

abstract class BaseItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds Any, but onBindViewHolder casts each entry to DramaItem, so any other type fails only
     * when its row is bound.
     */
    val items = ArrayList<Any>()

    /**
     * Read only by getItemCount; binding and clicks still check positions against items.size.
     */
    var infinite = false

    var onItemClick: ItemClickListener? = null

    final override fun getItemCount(): Int {
        // With infinite on and one item the count stays 1; with 3 items it becomes 1000, so
        // positions up to 999 reach checkedIndex with 3 as the bound.
        if (infinite && items.size > 1) {
            return 1000
        }
        return items.size
    }

    final override fun getItemViewType(i: Int): Int {
        // Every row uses view type 0; checkedIndex runs on the position and its result is
        // discarded.
        ResultUnwrapper.checkedIndex(i, items.size)
        return 0
    }

    final override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = CommonHelper.inflate(group, 2131427362, group, false)
        // Throws ClassCastException here unless the concrete adapter is also a SelectionAdapter.
        val selectionAdapter = this as SelectionAdapter

        // app.feed.ClickDispatcher case 0 (the sound toggle)
        view.findViewById<View>(2131231022).setOnClickListener { v ->
            selectionAdapter.clickListener?.onClick(v)
            // Uses selectionAdapter.itemCount, so in infinite mode all 1000 positions are
            // notified, not just the real items.
            selectionAdapter.notifyItemRangeChanged(0, selectionAdapter.itemCount, SelectionAdapter.SELECTION_PAYLOAD)
        }

        val holder = ItemViewHolder(view)

        // app.ixdatra.ClickHandler case 3 (the page tap)
        view.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            val pageClick = selectionAdapter.pageClickListener
            if (pageClick != null && pos != RecyclerView.NO_POSITION) {
                pageClick.onPageClick(v, ResultUnwrapper.checkedIndex(pos, items.size))
            }
        }

        return holder
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = items[ResultUnwrapper.checkedIndex(i, items.size)]

        bindDrama(holder as ItemViewHolder, item as DramaItem)
    }

    private fun bindDrama(viewHolder: ItemViewHolder?, drama: DramaItem?) {
        val selectionAdapter = this as SelectionAdapter
        // A null holder returns before anything is set; a null drama returns after the label
        // typeface is applied but before its text, cover and tags are set.
        val holder = viewHolder ?: return

        (holder.findView(2131231148) as TextView?)?.apply {
            CoreUtils.applySystemTypeface(this)
        }

        val item = drama ?: return

        (holder.findView(2131230905) as ImageView?)?.let { cover ->

            val context = holder.itemView.context

            (holder.findView(2131231148) as TextView?)?.text =
                CoreUtils.getString(2131820579)

            (CoreUtils.loadCover(
                Glide.with(holder.itemView),
                holder.itemView,
                item
            ).transform(
                GradientOverlayTransformation(CoreUtils.getColor(2131034139))
            ) as RequestBuilder<*>).into(cover)

            // Bind title
            (holder.findView(2131230974) as TextView).text = item.getTitle()

            // Bind tags with FlexboxLayout
            val flexbox = holder.findView(2131231673) as FlexboxLayout
            // A recycled holder still has the previous item's chips, so they are cleared before
            // new ones are added.
            flexbox.removeAllViews()

            var useSingleRow = false
            val dramaTags = item.tags

            val tagViews = ArrayList<TextMarginInfo>()

            val padding8dp = CoreUtils.dpToPx(8)
            val margin4dp = CoreUtils.dpToPx(4)

            // Screen width minus 32dp
            val availableWidth =
                CoreUtils.getScreenWidth() - CoreUtils.dpToPx(2) * 16

            // Only the first two tags become chips; later tags are ignored.
            dramaTags.take(2).forEach { tag ->
                val itemView = TextView(context).apply {
                    textSize = 10f
                    maxLines = 1
                    gravity = Gravity.CENTER
                    setTextColor(CoreUtils.getColor(2131034894))
                    setBackgroundResource(2131165398)
                    setPadding(padding8dp, 0, padding8dp, 0)
                    text = tag
                }

                val itemPara = ViewGroup.MarginLayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    CoreUtils.dpToPx(20)
                ).apply {
                    setMargins(0, 0, margin4dp, 0)
                }

                // The new TextView has no layout params yet, so both margin terms are 0 and
                // itemPara's 4dp end margin is not counted. For example, 24px of padding on each
                // side plus 90px of text gives 138px.
                val totalWidth = itemView.layoutParams.let {
                    val mgStart = if (it is ViewGroup.MarginLayoutParams) it.marginStart else 0
                    val mgEnd = if (it is ViewGroup.MarginLayoutParams) it.marginEnd else 0
                    (mgStart + mgEnd) + (itemView.paddingStart + itemView.paddingEnd) +
                            itemView.paint.measureText(tag)
                }

                tagViews.add(TextMarginInfo(itemView, totalWidth.toInt(), itemPara))
            }

            // Adds up the width stored for each chip in fitsInTwoLines.
            val widthSum = tagViews.sumOf { it.fitsInTwoLines }

            // If the chips are wider than the row, only the first chip is shown. Its start and end
            // margins are set to 0 and its top and bottom margins are kept.
            if (widthSum > availableWidth) {
                useSingleRow = true
            }

            if (useSingleRow) {
                tagViews.firstOrNull()?.let {
                    val params = it.layoutParams
                    val oldTopMargin = params.topMargin
                    val oldBottomMargin = params.bottomMargin
                    params.setMargins(0, oldTopMargin, 0, oldBottomMargin)
                    flexbox.addView(it.textView, params)
                }
            } else {
                tagViews.forEach {
                    flexbox.addView(it.textView, it.layoutParams)
                }
            }

            // The tag row takes no space when the item has no tags.
            flexbox.visibility = if (tagViews.isEmpty()) View.GONE else View.VISIBLE

            // The toggle shows as selected when isSelected() is false. The !! throws if the row
            // layout lacks this view.
            holder.findView(2131231022)!!.isSelected = !selectionAdapter.isSelected()

            // Hide the indicator, giving it an id first if it has none
            val selectionIndicator = holder.itemView.findViewWithTag<FrameLayout>(Strings.decode(byteArrayOf())) ?: return
            // -1 is View.NO_ID; an id is generated only when the view has none.
            if (selectionIndicator.id == -1) {
                selectionIndicator.id = View.generateViewId()
            }
            selectionIndicator.visibility = View.GONE
        }
    }

}
