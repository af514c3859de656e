/*
 * Shows the given items as a paged carousel of fragment cards in a full-size dialog, with the
 * neighbouring cards visible at the sides. initView sizes the pager from the screen width, wires
 * the adapter and page transformers, and jumps to the start position. Each page change pauses the
 * previously cached page, plays the new one and passes the matching item to the page callback.
 * Callers set the page, cancel and select callbacks, and selectItem dismisses the dialog and
 * reports the chosen item together with its playback state.
 */
package app.eltario

import app.common.DefaultActions as DefaultAction
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.PagerScreenBinding
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio
import fenteren.surgenc.advanndin.invipunc.BaseBindingDialog
import fenteren.surgenc.advanndin.irrndou.ratonfus.Conterat
import app.text.Strings as StringDecoder
import app.detail.PageFadeTransformer
import app.dialog.ResultHandler
import fenteren.surgenc.advanndin.R
import kotlinx.coroutines.launch
import util.Strings

class PagerDialog(
    private val items: List<Any?>,
    val activity: FragmentActivity
) : BaseBindingDialog<PagerScreenBinding>(activity) {
    lateinit var adapter: InfiniteFragmentAdapter
    /**
     * Virtual pager position of the current page. It is -1 until initView sets the start position,
     * and it is updated on each selection so the next change can pause it.
     */
    private var currentPage: Int = -1
    /**
     * Public, so it can be assigned directly as well as through setCancelCallback.
     */
    @JvmField var cancelCallback: () -> Unit = DefaultAction(25)
    /**
     * Receives the item, then the page's isSkipCache, getStage and getProgress values, in that
     * order. It does nothing by default.
     */
    @JvmField var selectCallback: (Any?, Any?, Any?, Any?) -> Unit = { _, _, _, _ -> }
    private var pageCallback: (Any?) -> Unit = {}

    override fun initView() {
        setOnCancelListener(CancelListener())
        setOnDismissListener(DismissClearListener())
        
        val binding = binding
        // Side padding of the pager's RecyclerView, 22.7% of the screen width. For example, 1080
        // px gives 245 px per side.
        val cardMargin = (Strings.appContext().resources.displayMetrics.widthPixels * 0.227f).toInt()
        // The card width is what remains after both margins, and the height is 1.5 times that plus
        // 52 dp. At 1080 px wide: (1080 - 490) * 1.5 = 885 px, plus 52 dp.
        val pagerHeight =
            (Strings.appContext().resources.displayMetrics.widthPixels - (cardMargin * 2)) * 1.5f +
                    Strings.dp(44) +
                    Strings.dp(8)
        binding.pager.layoutParams.height = pagerHeight.toInt()

        val transformer = CompositePageTransformer().apply {
            addTransformer(PageFadeTransformer(1))
            addTransformer(MarginPageTransformer(Strings.dp(8)))
        }
        binding.pager.setPageTransformer(transformer)
        // ViewPager2 hosts its pages in an inner RecyclerView. Padding it without clipping lets
        // the neighbouring cards show in the margins.
        binding.pager.getChildAt(0).let { child ->
            if (child is RecyclerView) {
                child.setPadding(cardMargin, 0, cardMargin, 0)
                child.clipToPadding = false
            }
        }

        // The same action class serves both views, and they are told apart by 0 and 1.
        binding.naviBtn.setOnClickListener(DialogClickAction(this, 0))
        binding.contentView.setOnClickListener(DialogClickAction(this, 1))

        // The adapter gets this dialog through a ResultHandler built with code 2.
        adapter = InfiniteFragmentAdapter(
            activity,
            items,
            ResultHandler(this, 2)
        )
        binding.pager.adapter = adapter
        // PageChangeCallback: the page left pauses, the page reached plays and is handed to the page callback
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The safe casts skip positions with no cached fragment or a fragment that is not a
            // PlayablePage. pageIndex maps the virtual position back to an index into items.
            override fun onPageSelected(position: Int) {
                (adapter.getCachedFragment(currentPage) as? PlayablePage)?.pausePlay()
                currentPage = position
                (adapter.getCachedFragment(position) as? PlayablePage)?.play()
                pageCallback(items[adapter.pageIndex(position)])
            }
        })

        // Start in the middle of a large virtual range, aligned to the first item, so paging works both ways
        val startPage = 1073741823 - adapter.pageIndex(1073741823)
        // Set before the jump, so any selection callback it triggers sees the start position, not
        // -1, as the page to pause.
        currentPage = startPage
        binding.pager.setCurrentItem(startPage, false)

        // Runs in the activity's lifecycle scope, so it is cancelled with the activity, not when
        // the dialog is dismissed.
        activity.lifecycleScope.launch {
            refreshPageFragment(this@PagerDialog, startPage)
        }
    }

    /**
     * dismiss runs first. The select callback fires only when the fragment cached at this virtual
     * position is a PlayablePage; otherwise nothing is reported.
     */
    fun selectItem(index: Int) {
        dismiss()
        (adapter.getCachedFragment(index) as? PlayablePage)?.let {
            selectCallback(items[adapter.pageIndex(index)], it.isSkipCache(), it.getStage(), it.getProgress())
        }
    }

    override fun createViewBinding(): PagerScreenBinding {
        val view = layoutInflater.inflate(2131427371, null, false)
        // The id is recorded before each lookup so a missing view can be reported by its resource name
        var id = R.id.back_btn
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back_btn) != null) {
            id = R.id.icon_view
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_view) != null) {
                id = R.id.tv_progress
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_progress) != null) {
                    id = R.id.tv_single_btn
                    val tvSingleBtn = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_single_btn)
                    if (tvSingleBtn != null) {
                        id = R.id.tv_title
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tv_title) != null) {
                            id = R.id.content_view
                            val contentView = ViewBindings.findChildViewById<Conterat>(view, R.id.content_view)
                            if (contentView != null) {
                                id = R.id.navi_btn
                                val naviBtn = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.navi_btn)
                                if (naviBtn != null) {
                                    id = R.id.pager
                                    val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
                                    if (pager != null) {
                                        id = R.id.tv_flags
                                        val tvFlags = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_flags)
                                        if (tvFlags != null) {
                                            // Only these views are kept in the binding. The other
                                            // looked-up views must still exist, or creation fails.
                                            return PagerScreenBinding(
                                                view as ConstraintLayout,
                                                tvSingleBtn,
                                                contentView,
                                                naviBtn,
                                                pager,
                                                tvFlags
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. id then holds the first missing view, and its
        // resource name ends the message.
        throw NullPointerException(StringDecoder.decode(byteArrayOf()) + view.resources.getResourceName(id))
    }

    override fun widthRatio(): Float = 1.0f

    override fun heightRatio(): Float = 1.0f

    /**
     * Replaces the listener that receives the item of each newly selected page.
     */
    fun setPageCallback(listener: (Any?) -> Unit) {
        this.pageCallback = listener
    }

    fun setCancelCallback(listener: () -> Unit) {
        this.cancelCallback = listener
    }

    fun setSelectCallback(listener: (Any?, Any?, Any?, Any?) -> Unit) {
        this.selectCallback = listener
    }

    companion object {
        @JvmStatic
        fun applySelected(dialog: PagerDialog, selected: Boolean) {
            dialog.binding.contentView.setSelected(selected)
            if (selected) {
                val conterat = dialog.binding.contentView
                // its left icon (kinds 14/15) is lost
                conterat.setText(Strings.getFormattedString(R.string.strings_text_all_selected))
                Unit
            } else if (!selected) {
                val conterat = dialog.binding.contentView
                conterat.setText(Strings.getFormattedString(R.string.strings_text_select_all))
                conterat.setBackgroundResource(R.drawable.bg_dialog_button)
                Unit
            } else {
                throw NoWhenBranchMatchedException()
            }
        }

        @JvmField var dialogStyle: Invetatio? = null
    }
}
