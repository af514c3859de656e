package app.drama.list

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.SpacingDecoration as SpacingItemDecoration
import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import app.detail.FeedBaseFragment
import app.data.Outcome
import app.feed.FetchErrorHandler as LoadExceptionHandler
import app.ixdatra.ObserverAdapter
import app.result.ResultUnwrapper
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DramaListFragment : FeedBaseFragment() {

    // the base appends the load-more footer itself
    override fun setupAdapter() {
    }

    // the rank tab's page state (null: content shown)
    override fun provideStateLiveData(): MutableLiveData<String?> = getViewModel().extraLive

    var listAdapter: DramaListAdapter? = null

    override fun createAdapterSpec(): BaseItemAdapter {
        val adapter = DramaListAdapter().also { listAdapter = it }
        // a tap opens the drama
        adapter.itemClickListener = BaseItemAdapter.OnItemClickListener { a, _, position ->
            (a.items.getOrNull(position) as DramaItem?)?.let { openDrama(position, it) }
        }
        // (slide-in-from-bottom item animation: BaseItemAdapter has none)
        adapter.bindContext(binding.recyclerView.context)
        return adapter
    }

    override fun findItemAt(index: Int): DramaItem? {
        val pair = adapterState.concatAdapter.getWrappedAdapterAndPosition(index)
        val adapter = pair.first
        val localPos = pair.second
        if (adapter !is DramaListAdapter) return null
        return adapter.items.getOrNull(localPos) as DramaItem?
    }

    override fun loadInitialPage() {
        val viewModel = getViewModel()
        val callback = { result: Outcome? -> viewModel.titleLive.postValue(result) }
        val loader = viewModel.pagingState
        // A load job already exists: answer at once without a result.
        if (loader.job != null) {
            callback.invoke(null)
            return
        }
        val handler = LoadExceptionHandler(CoroutineExceptionHandler.Key)
        val job = CoroutineScope(Dispatchers.IO + handler).launch {
            fetchRankData(loader, callback)
        }
        job.invokeOnCompletion { loader.job = null }
        loader.job = job
    }

    fun getColumnCount(): Int = 4

    override fun onAdapterReady(adapterSpec: adapters.ConcatAdapterHolder) {
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(CoreUtils.dpToPx(16), CoreUtils.dpToPx(16), 108))
        return androidx.recyclerview.widget.LinearLayoutManager(context)
    }

    override fun initData() {
        super.initData()
        // the loaded ranks fill the list
        getViewModel().titleLive.observe(viewLifecycleOwner, ObserverAdapter(2) {
            ResultUnwrapper.dataOf<Any?>(it)?.let { items -> listAdapter?.submitList(items)
                // the ranking is one page: its load-more row ends with it (its action loads the home feed)
                loadMoreRow()?.state =
                    if (ResultUnwrapper.hasMore(it)) app.ui2.ProgressItem.State.DEFAULT else app.ui2.ProgressItem.State.END }
            // no ranks (none recent, no network): the page's state view says so, and a tap on it loads again
            getViewModel().extraLive.value = ResultUnwrapper.errorOf(it)?.message
        })
    }
}
