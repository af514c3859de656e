/*
 * Binds DramaItem cards into a RecyclerView list. Each row gets a cover loaded through Core and
 * Glide, a title, a rank badge, an icon chosen by isDubbed and up to two tag chips. Chip views
 * inside the tag layout are pooled across binds and found again through a view tag that holds
 * their ChipTag. A separate ProgressItemAdapter row carries the load-more state set by the submit
 * and failure methods. When a FragmentManager is given, a FragmentSlot is told about recycled rows
 * and detachment.
 */
package app.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.core.Core
import app.data.DramaItem
import app.ui.binding.ProfileRowBinding
import app.drama.Logger2
import app.tag.ChipTag
import app.ui2.ProgressItemAdapter
import app.ui2.ProgressItem
import app.text.Strings as StringDecoder
import com.bumptech.glide.Glide

class FilterChipAdapter(fm: FragmentManager? = null) : BaseItemAdapter() {
    val launcher = fm?.let { FragmentSlot(it) } // the card's inline preview
    private val _chipBindOps = Logger2()

    /** Whether the page shows its empty state when the list is empty (list2.PageListFragment). */
    @JvmField var EMPTY_ENABLED = false

    /** The load-more row after the cards: its state follows [submitList], [submitListEnd] and [loadFail]. */
    val loadMoreRow = ProgressItemAdapter()

    /**
     * Reads and writes the inherited itemClickListener, so both names refer to one listener.
     */
    var onClickListener: OnItemClickListener?
        get() = itemClickListener
        set(value) { itemClickListener = value }

    fun attachContext(context: Context) = bindContext(context)

    /**
     * The row returns to DEFAULT after each new list, and the callback runs only after that reset.
     */
    fun submitList(list: List<Any?>?, callback: Runnable?) {
        submitList(list)
        loadMoreRow.state = ProgressItem.State.DEFAULT
        callback?.run()
    }

    /** The last page: the row says there is no more. */
    fun submitListEnd(list: List<Any?>?, callback: Runnable?) {
        // This first sets DEFAULT and runs the callback, then END overwrites the state, so the
        // callback still sees DEFAULT.
        submitList(list, callback)
        loadMoreRow.state = ProgressItem.State.END
    }

    fun loadFail() {
        loadMoreRow.state = ProgressItem.State.FAILED
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val ppopo = holder as ItemViewHolder
        // A null item returns early, leaving the holder's previous content in place.
        val card = item as DramaItem? ?: return

        val ih = ppopo.binding.rootGroup
        Core.loadCover(Glide.with(ih), ih, card).into(ppopo.binding.ivCover)
        ppopo.binding.tvTitle.text = card.getTitle()

        val badgeType = card.rank
        val badge = when (badgeType) {
            1 -> ContextCompat.getDrawable(ih.context, 2131165871)
            2 -> ContextCompat.getDrawable(ih.context, 2131165873)
            else -> null
        }
        ppopo.binding.ivBadge.setImageDrawable(badge)
        // The badge is visible (0) only for ranks 1 and 2, the two ranks that get a drawable;
        // otherwise it is GONE (8).
        ppopo.binding.ivBadge.visibility = if (card.rank == 1 || card.rank == 2) 0 else 8

        val collectIcon = if (card.isDubbed()) 2131165797 else 2131165796
        ppopo.binding.ivCollect.setImageDrawable(ContextCompat.getDrawable(ih.context, collectIcon))

        val flow = ppopo.binding.tagLayout
        // Resolves to 2, and the layout is changed and relaid out only when its limit differs.
        val maxTags = 2.coerceAtLeast(0)
        if (flow.maxTags != maxTags) {
            flow.maxTags = maxTags
            flow.requestLayout()
        }

        val tags = card.tags

        // Every pooled chip is hidden first so chips left from a longer earlier tag list do not
        // show.
        flow.children.forEach {
            it.visibility = 8
        }

        // For example, three tags with a limit of 2 show two chips, and an empty list shows none.
        val cnt = minOf(flow.maxTags, tags.size)
        for (i in 0 until cnt) {
            val tag = tags[i]
            // Children already present at an index are reused, and a new chip is inflated only
            // when the pool is short.
            val child =
                if (i < flow.childCount) flow.getChildAt(i)
                else {
                    val b = ProfileRowBinding.inflate(flow.inflater, flow, false)
                    val chip = ChipTag(b)
                    // The chip holder is kept on its root view for reuse.
                    chip.root.setTag(2131231731, chip)
                    flow.addView(chip.root)
                    chip.root
                }

            val tView = child.getTag(2131231731) as ChipTag
            tView.root.visibility = 0

            // A fresh listener on each bind captures the current tag, so a reused chip never
            // reports an earlier one.
            tView.root.setOnClickListener(TagClickListener(_chipBindOps, tag))
            tView.binding.tvTag.text = tag
        }
        flow.requestLayout()

        // A FrameLayout found by view tag gets a generated id if it has none and is hidden on
        // every bind.
        val cover = ppopo.itemView.findViewWithTag<FrameLayout>(StringDecoder.decode(byteArrayOf()))
        if (cover != null) {
            if (cover.id == View.NO_ID) cover.id = View.generateViewId()
            cover.visibility = 8
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The launcher is null when no FragmentManager was given, and then nothing happens.
        launcher?.removePendingFragment()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        launcher?.onViewRecycled(holder)
    }
}
