/*
 * A grid feed fragment that shows DramaItem cards through a FilterChipAdapter inside a
 * ConcatAdapter, with a text footer and a spacer after it. Page data reaches PageUpdateHandler
 * through view-lifecycle observers on the shared view models. When the list settles or loading
 * starts, preloadVisible gathers the fully visible cards and hands them, with the DramaPreloader,
 * to PreloadViewModel. createAdapterSpec must run before anything touches the lateinit adapter.
 * onDestroyView drops the pending fragment and cancels every preload the view started.
 */
package app.feed

import android.content.Context
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.config.GridSpacingDecoration
import adapters.ConcatAdapterHolder as AdapterSpec
import app.core.AppUtils
import app.core.GlobalEvents
import app.core.ViewUtils
import app.data.DramaItem
import app.detail.FeedBaseFragment
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.holder.EmptyRegistry as Logger
import D0.EventChannel
import app.events.EventRouter as PreloadListener
import K0.ObserverRecord as ListenerEntry
import K0.EventKind as ListenerLifecycleObserver
import app.ixdatra.ObserverAdapter
import app.ixdatra.RequestCallback
import widget.SpacerAdapter
import app.text.Strings
import app.ui.binding.ListItemBinding2
import app.ui2.TextFooterAdapter
import app.core.VisibilityTracker
import drama.player.PreloadItem
import drama.player.PreloadViewModel

class HomeFeedFragment : FeedBaseFragment() {
    val gridColumns: Int
        get() = 2

    /**
     * Assigned only in createAdapterSpec, so reading it before that call throws.
     */
    lateinit var adapter: FilterChipAdapter
    /**
     * Created lazily on the fragment's lifecycleScope, not the view's, so preloads outlive a view;
     * onDestroyView cancels them by hand.
     */
    val preloader: DramaPreloader by lazy { DramaPreloader(lifecycleScope) }
    /**
     * Scoped to this fragment, while pageViewModel below is shared by every fragment of the
     * hosting activity.
     */
    private val listViewModel: PreloadViewModel by viewModels()
    private val pageViewModel: EventChannel by activityViewModels()
    private val scrollListener = FeedScrollListener(this) // preloads the visible cards when the list stops

    override fun onAdapterReady(adapterSpec: AdapterSpec) {
        // Appended in this order, so the text footer sits before the spacer at the end of the
        // concatenated list.
        adapterSpec.append(TextFooterAdapter(AppUtils.getFormattedString(2131820572)))
        adapterSpec.append(SpacerAdapter(8))
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        with(binding as ListItemBinding2) {
            // Adds 8dp spacing between cards, and the 8dp side padding that follows gives the
            // outer edges the same gutter.
            recyclerView.addItemDecoration(GridSpacingDecoration(AppUtils.dpToPx(8), AppUtils.dpToPx(8), 108))
            recyclerView.setPadding(
                AppUtils.dpToPx(8),
                recyclerView.paddingTop,
                AppUtils.dpToPx(8),
                recyclerView.paddingBottom
            )
            // Six span units; the lookup decides how many each item takes
            val layoutManager = QuickGridLayoutManager(context, 6).apply {
                spanSizeLookup = FeedSpanSizeLookup(this@HomeFeedFragment)
            }
            return layoutManager
        }
    }

    override fun createAdapterSpec(): BaseItemAdapter {
        val filterAdapter = FilterChipAdapter(childFragmentManager)
        filterAdapter.itemClickListener = RequestCallback(this, 4)
        // Binds the adapter to the root layout's context, since the adapter is built before any
        // item is attached.
        filterAdapter.bindContext((binding as ListItemBinding2).rootLayout.context)
        adapter = filterAdapter
        return filterAdapter
    }

    override fun findItemAt(position: Int): DramaItem? {
        // Maps a position in the whole ConcatAdapter to its wrapped adapter and that adapter's own
        // index. A position in the footer or spacer yields null, and so does an index past the end
        // of the items.
        val pairResult = adapterState.concatAdapter.getWrappedAdapterAndPosition(position)
        return pairResult?.let { result ->
            val adapter = result.first
            val localIndex = result.second

            if (adapter is FilterChipAdapter) {
                val item = adapter.items.getOrNull(localIndex)
                AppUtils.log(Strings.decode(byteArrayOf()), 2, item)
                item as DramaItem?
            } else null
        }
    }

    override fun initData() {
        super.initData()
        // Both retry streams are observed with viewLifecycleOwner, so their handlers stop when the
        // view is destroyed.
        getViewModel().retryState.observe(viewLifecycleOwner, ObserverAdapter(4, PageUpdateHandler(this, 0)))

        getViewModel().retryLive.observe(viewLifecycleOwner, ObserverAdapter(4, PageUpdateHandler(this, 1)))
    }

    override fun loadInitialPage() {
        // Passes true when nothing is shown yet, so the first request is treated as a fresh load.
        getViewModel().startLoad(adapter.items.isEmpty())
    }

    override fun initObserver() {
        listViewModel.result.observe(viewLifecycleOwner, ObserverAdapter(4, PageUpdateHandler(this, 3)))

        GlobalEvents.updates.observe(viewLifecycleOwner, ObserverAdapter(4, PageUpdateHandler(this, 2)))

        // On the view scope's immediate main dispatcher, this coroutine runs up to its first
        // suspension before the next one starts. The newUserModeActive check therefore reads the
        // value from before enterNewUserMode sets it.
        viewLifecycleOwner.lifecycleScope.launch {
            refreshAfterAccountChange()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            enterNewUserMode()
        }
    }

    private suspend fun refreshAfterAccountChange() {
        // Refreshes only while this tab is the current one and new-user mode is off.
        if (isTabSelected() && !pageViewModel.newUserModeActive.value) {
            // If no page has loaded yet, waits one second before refreshing.
            if (!getViewModel().hasLoaded) {
                delay(1000)
            }
            // the refresh's page takes the list's place (PageUpdateHandler appends to a non-empty one); a load still running stays
            if (getViewModel().searchHolder.job == null) adapter.submitList(emptyList())
            getViewModel().startLoad(true)
        }
    }

    private fun enterNewUserMode() {
        // Sets both flags. Once newUserModeActive is true, later refreshAfterAccountChange calls
        // skip the refresh.
        pageViewModel.isNewUserMode.value = true
        pageViewModel.newUserModeActive.value = true
    }

    override fun initView() {
        super.initView()
        (binding as ListItemBinding2).recyclerView.addOnScrollListener(scrollListener)
        val listener = PreloadListener()
        val lifecycle: Lifecycle? = viewLifecycleOwner.lifecycle
        // Registers the listener once, tied to the view lifecycle when there is one
        val registry = preloader.store
        // Returns early when this exact listener instance is already in the registry.
        val entries = registry.observers
        for (entry in entries) {
            if (entry.observer === listener) {
                Logger.instance.d(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                return
            }
        }
        // With a lifecycle, wraps the registry and listener in an observer added to that
        // lifecycle. The entry keeps the listener, the lifecycle and the observer together.
        val observer = if (lifecycle != null) {
            ListenerLifecycleObserver(0, registry, listener).also { lifecycle.addObserver(it) }
        } else {
            null
        }
        entries.add(ListenerEntry(listener, lifecycle, observer))
        if (lifecycle == null) {
            Strings.decode(byteArrayOf())
        } else {
            Strings.decode(byteArrayOf())
        }
        Logger.instance.d(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        entries.size
    }

    override fun setupAdapter() {
    }

    fun preloadVisible(view: RecyclerView, manager: RecyclerView.LayoutManager, adapter: ConcatAdapter, filterAdapter: FilterChipAdapter) {

        // View holders can't be read reliably during a layout pass, so the call is posted and
        // retried after the pass ends.
        if (view.isComputingLayout) {
            view.post {
                preloadVisible(view, manager, adapter, filterAdapter)
            }
            return
        }

        // Accepts any LinearLayoutManager, including grid managers built on it, because the
        // completely-visible queries below need one.
        if (manager !is LinearLayoutManager) return

        // Gives where the filter adapter starts in the concatenated list, raised to 0 if it is not
        // found.
        val firstVisibleAdapter = ViewUtils.findAdapterPosition(adapter, filterAdapter).coerceAtLeast(0)

        val firstVisible = manager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = manager.findLastCompletelyVisibleItemPosition()
        // Turns the global range of fully visible rows into local item indices. With the adapter
        // starting at 2 and rows 3..6 visible, the indices become 1..4.
        val visibleIndices = if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
            emptyList()
        } else {
            (firstVisible - firstVisibleAdapter..lastVisible - firstVisibleAdapter).toList()
        }

        val firstVisibleIndex = ViewUtils.findAdapterPosition(adapter, filterAdapter).coerceAtLeast(0)
        // Drops rows that belong to adapters before the filter adapter. For example, global row 0
        // with an offset of 2 gives -2, which is dropped.
        val validVisibleIndices = visibleIndices.filter { index -> index >= 0 }

        val visibleData = ArrayList<PreloadItem>()
        validVisibleIndices.forEach { index: Int ->
            val dataPosition = firstVisibleIndex + index
            view.findViewHolderForAdapterPosition(dataPosition)?.let { holder ->
                if (holder is ItemViewHolder) {

                    // Only items whose container is fully on screen are preloaded
                    val shouldPreload = holder.itemView.findViewById<View>(R.id.container)?.let { container ->
                        ViewUtils.visibleRatio(container)
                    }?.let { progress ->
                        progress >= 1.0f
                    } ?: false

                    if (shouldPreload) {
                        // getOrNull skips indices past the item list, such as footer rows that are
                        // on screen.
                        filterAdapter.items.getOrNull(index)?.let { dataItem ->
                            visibleData.add(PreloadItem(index, firstVisibleIndex, dataItem as DramaItem))
                        }
                    }
                }
            }
        }

        // Submitted even when empty, so the view model always receives the current visible set.
        listViewModel.submitItems(visibleData, preloader)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the adapter's pending fragment before the view goes, then stops every preload
        // still running.
        adapter.launcher?.removePendingFragment()
        preloader.cancelAll()
    }

    /** Re-checks which cards are on screen (exposure) after a page came in. */
    fun refreshState() = (scrollHandle?.target as VisibilityTracker?)?.checkVisibility()

    fun isTabSelected(): Boolean {
        // The list counts as active only when the shared current-tab value equals this decoded
        // key.
        return pageViewModel.currentTab.value == Strings.decode(byteArrayOf())
    }

    /**
     * Lets the base fragment show this view model's error text.
     */
    override fun provideStateLiveData(): MutableLiveData<String?> = getViewModel().errorLive

    companion object {
        /**
         * A start of loading preloads the currently visible cards, skipping this when the list has
         * no layout manager or its adapter is not a ConcatAdapter. An end of loading removes the
         * pending fragment and clears the preload results.
         */
        @JvmStatic
        fun onLoadingChanged(fragment: HomeFeedFragment, isLoading: Boolean) {
            with(fragment) {
                if (isLoading) {
                    val recyclerView = (binding as ListItemBinding2).recyclerView
                    val layoutManager = recyclerView.layoutManager ?: return
                    val concatAdapter = recyclerView.adapter as? ConcatAdapter ?: return
                    fragment.preloadVisible(recyclerView, layoutManager, concatAdapter, adapter)
                } else {
                    adapter.launcher?.removePendingFragment()
                    listViewModel.clearResults()
                }
            }
        }
    }
}
