/*
 * Shows drama items on a six-span grid built from title rows, spacers and two item adapters joined
 * in a ConcatAdapter. The view model's listLive list is split: its first six items go to
 * threeSpanAdapter (an ImageAdapter) and the rest to twoSpanAdapter (a VideoListAdapter).
 * SpanLookup sizes each position by which of these adapters owns it, and findItemAt maps a grid
 * position back to its DramaItem. Both adapter fields are lateinit, so createAdapterSpec and
 * setupAdapter must run before anything reads them.
 */
package app.list

import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import adapters.ConcatAdapterHolder
import app.decoration.SpacingDecoration as GridSpaceDecoration
import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import app.decor.SpacerItem
import app.detail.FeedBaseFragment
import app.feed.ImageAdapter
import app.feed.VideoListAdapter
import app.ixdatra.ObserverAdapter
import app.ui.binding.ListItemBinding2
import app.ui2.TitleItem
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager

class FeedFragment : FeedBaseFragment() {


    lateinit var twoSpanAdapter: VideoListAdapter
    lateinit var threeSpanAdapter: ImageAdapter


    // the list tab's page state (null: content shown)
    override fun provideStateLiveData(): MutableLiveData<String?> = getViewModel().errorLive

    override fun createAdapterSpec(): BaseItemAdapter {
        val imageAdapter = ImageAdapter().apply {
            bindContext((binding as ListItemBinding2).rootLayout.context)
        }
        // (slide-in-from-bottom item animation: BaseItemAdapter has none)

        threeSpanAdapter = imageAdapter
        return imageAdapter
    }


    // (the adapters' onChanged -> onStateChanged and the dataLiveData -> gotResult observer: names no copy has)
    override fun setupAdapter() {
        val inflateAlternateLayout = VideoListAdapter()
        // twoSpanAdapter is lateinit: onAdapterReady, initData's observer and loadInitialPage all
        // read it, and any of them would throw UninitializedPropertyAccessException if this had
        // not run first.
        twoSpanAdapter = inflateAlternateLayout

        inflateAlternateLayout.bindContext((binding as ListItemBinding2).rootLayout.context)
    }

    fun getColumnCount(): Int = 3


    override fun initData() {
        super.initData()

        getViewModel().listLive.observe(viewLifecycleOwner, ObserverAdapter(3) {
            it as List<DramaItem>
            // Example: 10 items put 6 into threeSpanAdapter and 4 into twoSpanAdapter. With 6 or
            // fewer items, the second adapter is not updated and keeps its old items. An empty
            // list changes neither adapter.
            if (it.isNotEmpty()) {
                threeSpanAdapter.setItems(it.take(6))
                val drop = it.drop(6)
                if (drop.isNotEmpty()) {
                    twoSpanAdapter.setItems(drop)
                }
            }
        })
    }


    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        val recyclerView = (binding as ListItemBinding2).recyclerView
        recyclerView.addItemDecoration(
            GridSpaceDecoration(
                CoreUtils.dpToPx(8),
                CoreUtils.dpToPx(8),
                108
            )
        )

        recyclerView.setPadding(
            CoreUtils.dpToPx(8),
            recyclerView.paddingTop,
            CoreUtils.dpToPx(8),
            recyclerView.paddingBottom
        )
        // Six spans let ImageAdapter items take 3 spans (two per row) and VideoListAdapter items
        // take 2 spans (three per row), as set by SpanLookup.
        val gridLayoutManager = QuickGridLayoutManager(context, 6)
        gridLayoutManager.spanSizeLookup = SpanLookup(this)

        return gridLayoutManager
    }

    override fun findItemAt(position: Int): DramaItem? {
        val firstOrNull = adapterState.concatAdapter.getWrappedAdapterAndPosition(position)
        if (firstOrNull != null) {
            val adapter = firstOrNull.first
            val pos = firstOrNull.second
            // Titles, spacers, or an index past the end of an adapter's list give null.
            when (adapter) {
                is ImageAdapter -> return adapter.items.getOrNull(pos) as DramaItem?
                is VideoListAdapter -> return adapter.items.getOrNull(pos) as DramaItem?
            }
        }

        return null
    }

    override fun onAdapterReady(adapterSpec: ConcatAdapterHolder) {
        with(adapterSpec) {
            append(TitleItem(CoreUtils.getFormattedString(R.string.premium_cinema)))
            append(SpacerItem(8))
            append(twoSpanAdapter)
            append(TitleItem(CoreUtils.getFormattedString(R.string.must_see)))
            append(SpacerItem(8))
            append(SpacerItem(10))

        }
    }

    var resumeCount = 0

    override fun loadInitialPage() {
        // The first call is skipped
        if (++resumeCount == 1) return

        // Every later call refreshes, telling the view model whether twoSpanAdapter still has no
        // items.
        getViewModel().refreshSection(twoSpanAdapter.items.isEmpty())
    }

}
