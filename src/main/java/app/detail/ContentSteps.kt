package app.detail

import android.content.Intent
import android.graphics.Typeface
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import app.core.VisibilityTracker
import app.data.DramaItem
import app.feed.SelectionAdapter
import com.google.android.material.tabs.TabLayout
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.refult.ContnioActivity
import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// The home tab's helpers under the names ContentFragment gives them
typealias ExposureCallback = ViewActionHandler
typealias ContentPageCallback = EpisodeSaveTask
typealias ItemAction = BannerClickListener

/**
 * ContentFragment's observers and clicks, after detail/ContentAction (the fuller copy, written for views MainBinding
 * lacks: the promo bar's cover and title, the search box's rolling hint). 0 app-wide updates, 1 the banner preview,
 * 2 more, 3 the drama to continue, 4 banner items, 5 banner state, 6 search, 7 the tag row, 8/9 app bar colour.
 */
class FragmentCallback(private val fragment: ContentFragment, private val kind: Int) : (Any?) -> Unit, View.OnClickListener {
    override fun onClick(v: View) = invoke(v)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        val binding = fragment.binding
        when (kind) {
            1 -> if (arg == null) fragment.getBannerController().stopPlayback() else {
                fragment.updateAutoScrollState()
                fragment.pagerViewModel.value.restartJob()
            }
            2 -> fragment.context?.let { it.startActivity(Intent(it, ContnioActivity::class.java)) }
            3 -> {
                val item = arg as DramaItem?
                binding.bottomContainer.visibility = if (item != null) View.VISIBLE else View.GONE
                if (item != null) {
                    binding.bottomContainer.setOnClickListener {
                        RudeendActivity.start(it.context, item.sourceId, item.episodeIndex)
                    }
                }
            }
            4 -> {
                val banners = arg as List<DramaItem>? ?: emptyList()
                fragment.getBannerController().items.apply { clear(); addAll(banners) }
                binding.banner.refreshData(banners)
                fragment.onItemSelected(0)
            }
            5 -> {
                val state = arg as Int? ?: return
                binding.banner.visibility = if (state == 2) View.VISIBLE else View.GONE
                binding.stateLayout.setState(state)
                binding.listStateLayout.setState(state)
            }
            6 -> fragment.context?.let { it.startActivity(Intent(it, SwallvadActivity::class.java)) }
            7 -> {
                val items = arg as List<DramaItem>? ?: emptyList()
                (binding.tagList.adapter as ImageItemAdapter).submitList(items.take(10))
                binding.tagList.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            }
            8 -> (arg as SparseArray<Int?>).get(binding.contentPager.currentItem)?.let { binding.appBar.setBackgroundColor(it) }
            9 -> (arg as Int?)?.let { binding.appBar.setBackgroundColor(it) }
            // 0 sends a play event to a state model EventChannel lacks; 10/11 fill the search box's rolling hint
            else -> Unit
        }
    }
}

/** The feed tabs' titles: bold when selected. */
class TabSelectedStyler : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = style(tab, true)
    override fun onTabUnselected(tab: TabLayout.Tab) = style(tab, false)
    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    private fun style(tab: TabLayout.Tab, selected: Boolean) = tab.view.children.filterIsInstance<TextView>()
        .forEach { it.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL) }
}

// ContentFragment's collectors: each follows the one state its name gives
/** The banner's auto-advance (PageStateCollectLambda). */
fun BannerCollector(fragment: ContentFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    PageStateCollectLambda(fragment).invoke()
}

/** The collectors' switch; kind 0: PagerViewModel's banner countdown ended (EmptyState), the banner advances. */
class CallbackDispatcher(private val fragment: ContentFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0 && value is EmptyState) ContentFragment.autoScrollTick(fragment)
    }
}

/** The main screen asks the feeds to re-check what is visible: so does the tag row. */
fun FeedCollector(fragment: ContentFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.mainViewModel.updateFlow.collect { (fragment.navigator?.target as VisibilityTracker?)?.checkVisibility() }
}

/** The tab's view lifecycle: the banner advances only while it is seen. */
fun StateCollector(fragment: ContentFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.mainViewModel.lifecycleStateFlow.collect { fragment.updateAutoScrollState() }
}

/** The preview stops when the banner is out of sight. */
fun PreloadCollector(fragment: ContentFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.stateViewModel.bannerVisible.collect { if (!it) fragment.getBannerController().stopPlayback() }
}

/** The main screen's steps: a step to the home tab expands the app bar. */
fun EventCollector(fragment: ContentFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.mainViewModel.pageSteps.collect { if (it == 1) fragment.binding.appBar.setExpanded(true) }
}

/** The sound switch: the banner pages redraw their toggle. */
fun SelectionCollector(fragment: ContentFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.mainViewModel.enabledState.collect {
        val adapter = fragment.getBannerController()
        adapter.notifyItemRangeChanged(0, adapter.itemCount, SelectionAdapter.SELECTION_PAYLOAD)
    }
}

/** The app bar opens or closes: the banner's visibility changes. */
fun VisibilityCollector(fragment: ContentFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.mainViewModel.loadingState.collect { fragment.updateAutoScrollState() }
}

/** Errors reported to the activity's screens reload the tab. */
fun RefreshCollector(fragment: ContentFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.stateViewModel.error.collect { fragment.presenter.startLoad(true) }
}
