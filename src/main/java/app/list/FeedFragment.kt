package app.list

import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import ListAdapter2
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.config.GridSpaceDecoration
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


    override fun provideStateLiveData(): MutableLiveData<*> = viewModel.stateLiveData

    override fun createAdapterSpec(): BaseItemAdapter {
        val imageAdapter = ImageAdapter().apply {
            CoreUtils.inflateAlternateLayout(this, (binding as ListItemBinding2).rootLayout.context)
        }
        // Slide-in-from-bottom item animation
        imageAdapter.setupAnimation()

        threeSpanAdapter = imageAdapter
        return imageAdapter
    }


    override fun setupObservers() {
        threeSpanAdapter.onChanged = { onStateChanged() }

        val inflateAlternateLayout = VideoListAdapter().apply {
            onChanged = { onStateChanged() }
        }
        twoSpanAdapter = inflateAlternateLayout

        CoreUtils.inflateAlternateLayout(inflateAlternateLayout, (binding as ListItemBinding2).rootLayout.context)

        viewModel.dataLiveData.observe(viewLifecycleOwner, ObserverAdapter(3) {
            gotResult(it)
        })
    }

    override fun getColumnCount(): Int = 3


    override fun initData() {
        super.initData()

        viewModel.initialLiveData.observe(viewLifecycleOwner, ObserverAdapter(3) {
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
        val gridLayoutManager = QuickGridLayoutManager(context, 6)
        gridLayoutManager.spanSizeLookup = SpanLookup(this)

        return gridLayoutManager
    }

    override fun findItemAt(position: Int): DramaItem? {
        val firstOrNull = CoreUtils.findAdapterAt(
            pages.concatAdapter,
            position
        )
        if (firstOrNull != null) {
            val adapter = firstOrNull.first
            val pos = firstOrNull.second
            when (adapter) {
                is ImageAdapter -> return adapter.items.getOrNull(pos)
                is VideoListAdapter -> return adapter.items.getOrNull(pos)
            }
        }

        return null
    }

    override fun populateContent(builder: ListAdapter2.Builder) {
        with(builder) {
            add(TitleItem(CoreUtils.getFormattedString(R.string.premium_cinema)))
            add(SpacerItem(8))
            add(twoSpanAdapter)
            add(TitleItem(CoreUtils.getFormattedString(R.string.must_see)))
            add(SpacerItem(8))
            addLast(SpacerItem(10))

        }
    }

    var resumeCount = 0

    override fun loadInitialPage() {
        // The first call is skipped
        if (++resumeCount == 1) return

        viewModel.setEmpty(twoSpanAdapter.items.isEmpty())
    }

}
