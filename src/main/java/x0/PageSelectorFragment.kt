/*
 * Shows a bottom sheet for picking an episode, with 30-episode ranges in a horizontal list above a
 * five-column grid of episode numbers. initView builds both item lists from totalCount and
 * currentPage. Range clicks scroll the grid, and grid clicks go to selectEpisode. selectEpisode
 * checks how far the listener lets the user go past the larger of pageCount and currentPage, then
 * either reports the number through onPageSelected and closes, or shows a toast.
 */
package x0

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog
import app.eltario.StepRange as SelectionListener
import app.text.Strings
import app.decoration.SpacingDecoration
import analytics.Analytics
import android.widget.Toast
import app.core.AppUtils
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.data.FlaggedBase
import app.data.IntPair
import model.PageItem
import app.core.AppUtils.dpToPx
import app.ui.binding.TwoListBinding
import kotlin.math.ceil
import kotlin.math.max

class PageSelectorFragment(
    context: Context,
    val title: String,
    val totalCount: Int, // 本剧集一共多少集预留序号
    val subtitle: String,
    val hint: String,
    val currentPage: Int,
    val pageCount: Int,
    val listener: SelectionListener,
    val onPageSelected: (Any) -> Unit
) : BaseBindingDialog<TwoListBinding>(context, null, 6) {

    /**
     * Five children are looked up in order, with id tracking the current one, so a missing view
     * throws with its resource name; the ConstraintLayout child is checked but not kept.
     */
    override fun createViewBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(2131427383, null, false)
        var id = 2131230976
        val titleView = ViewBindings.findChildViewById(view, 2131230976) as AppCompatTextView?
        if (titleView != null) {
            id = 2131231390
            if (ViewBindings.findChildViewById(view, 2131231390) as ConstraintLayout? != null) {
                id = 2131231476
                val firstList = ViewBindings.findChildViewById(view, 2131231476) as RecyclerView?
                if (firstList != null) {
                    id = 2131231529
                    val closeButton = ViewBindings.findChildViewById(view, 2131231529) as AppCompatImageView?
                    if (closeButton != null) {
                        id = 2131231611
                        val secondList = ViewBindings.findChildViewById(view, 2131231611) as RecyclerView?
                        if (secondList != null) {
                            return TwoListBinding(view as ConstraintLayout, titleView, firstList, closeButton, secondList)
                        }
                    }
                }
            }
        }
        // 缺少必需的子视图时抛出, 附带资源名
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
    }

    override fun dimAmount(): Float {
        return 1f
    }

    override fun windowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getAnimationStyle(): Int {
        return 2131886086
    }

    /**
     * Both adapters are assigned in initView; reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rangeAdapter: PageRangeAdapter
    lateinit var gridAdapter: PageGridAdapter

    override fun initView() {

        totalCount.run {
            val count = this
            val episodePerPage = 30
            // Ranges hold 30 episodes each, rounded up: totalCount 65 gives ceil(65 / 30) = 3.
            // This local hides the constructor property pageCount, which is why a qualified access
            // is used further down.
            val pageCount = ceil((count / (episodePerPage.toFloat()))).toInt()

            val pages = mutableListOf<FlaggedBase>()

            for (i in 0 until pageCount) {
                val from = i * episodePerPage + 1
                // The last range is cut at count, so 65 gives 1-30, 31-60 and 61-65; the range
                // containing currentPage, such as 31-60 for 40, is flagged enabled.
                val to = Math.min(count, (i + 1) * episodePerPage)
                var enabled = false
                if (from <= currentPage && currentPage <= to) {
                    enabled = true
                }
                val p1 = IntPair(from, to).apply {
                    this.enabled = enabled
                }
                pages.add(p1)
            }
            // init top
            binding.firstList.run {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                rangeAdapter = PageRangeAdapter().apply {
                    setItems(pages)
                    // app.ads.ResultHandler's range case: pick the range, scroll the grid to its first episode
                    itemClickListener = BaseItemAdapter.OnItemClickListener { _, _, position ->
                        selectItem(position)
                        // After the clicked range is marked, the grid scrolls to adapter position
                        // range.first; a position with no item stops here.
                        val range = items.getOrNull(position) as IntPair? ?: return@OnItemClickListener
                        (binding.secondList.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(range.first, 0)
                    }
                }
                adapter = rangeAdapter
                addItemDecoration(SpacingDecoration(dpToPx(10), 0, 4))
                setPadding(dpToPx(8), paddingTop, dpToPx(8), paddingBottom)
            }

            // 补足最后一页的占位项
            val paddingCount = - (count - pageCount * episodePerPage)
            val items = mutableListOf<Any>()
            (1..count).forEach {
                items.add(PageItem(it, false).apply {
                    // Only the current episode is enabled; the grid draws it as selected, and
                    // selectEpisode ignores clicks on it.
                    this.enabled = (it == currentPage)
                })
            }

            (1..paddingCount).forEach {
                items.add(PageItem(count + it, true))
            }

            // m is both the grid's styling bound and the start of the reach check; pageCount 10
            // with currentPage 12 gives 12.
            val m = max(this@PageSelectorFragment.pageCount, currentPage)
            // init grid:
            binding.secondList.run {
                layoutManager = GridLayoutManager(context, 5)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                gridAdapter = PageGridAdapter(m).apply {
                    setItems(items)
                    itemClickListener = BaseItemAdapter.OnItemClickListener { _, _, index -> selectEpisode(m, items, index) }
                }
                adapter = gridAdapter
            }
            binding.secondList.addOnScrollListener(PageScrollListener(this@PageSelectorFragment))

            (rangeAdapter.items.getOrNull(rangeAdapter.currentIndex) as IntPair?)?.let {
                (binding.secondList.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(it.first, 0)
            }
            // app.feed.ClickDispatcher's close case: log the close, dismiss
            binding.closeButton.setOnClickListener {
                Analytics.logEvent(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to Strings.decode(byteArrayOf()))
                dismiss()
            }
            binding.titleView.text = title
        }
    }


    // app.episode.dialog.EpisodeSelector.onItemClick: an episode within reach (up to the next one the listener
    // allows after the last unlocked) is picked and the sheet closes; else a toast
    private fun selectEpisode(position: Int, items: List<Any>, index: Int) {
        val item = items[index] as PageItem
        if (item.enabled) return
        // The analytics label depends on which value hint matches; any other hint gets the else
        // label.
        val label = when (hint) {
            Strings.decode(byteArrayOf()) -> Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) -> Strings.decode(byteArrayOf())
            else -> Strings.decode(byteArrayOf())
        }
        val pageNum = item.number
        Analytics.logEvent(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to subtitle,
            Strings.decode(byteArrayOf()) to label, Strings.decode(byteArrayOf()) to pageNum.toString())
        // Placeholders are numbered above totalCount, so they fail here and reach the toast.
        if (pageNum in 1..totalCount) {
            var step = position
            // Above the start, step advances to the first later number that containsStep accepts,
            // or past totalCount. With a start of 10 and 12 as the first accepted number, step
            // ends at 12: 12 is picked and 13 gets the toast. Numbers at or below the start skip
            // the loop and are accepted.
            if (pageNum > step) {
                do {
                    step++
                } while (step <= totalCount && !listener.containsStep(step, totalCount))
            }
            if (pageNum <= step) {
                gridAdapter.selectItem(index)
                // The callback receives the episode number, not the grid index.
                onPageSelected(pageNum)
                dismiss()
                return
            }
        }
        Toast.makeText(context, AppUtils.getFormattedString(2131820827), Toast.LENGTH_SHORT).show()
    }
}
