package app.drama.list

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.SpacingItemDecoration
import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import app.detail.FeedBaseFragment
import app.detail.ViewModelCallback
import app.list.ListConfig
import app.ixdatra.FragmentCallback
import app.ixdatra.ItemCallback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DramaListFragment : FeedBaseFragment() {

    override fun configureToolbar(helper: O99P.POP9) {
        helper.PPOPO(ListConfig(10))
    }

    override fun provideStateLiveData(): MutableLiveData<*> = getViewModel().stateData

    var listAdapter: DramaListAdapter? = null

    override fun createAdapterSpec(): O99P.OP9PP_2 {
        val adapter = DramaListAdapter().also { listAdapter = it }
        adapter.callback = FragmentCallback(this, 2)
        val animation = O99P.PPOPO_2.SlideInBottom
        adapter.setupItems()
        CoreUtils.inflateDialogLayout(adapter, getBinding().recyclerView.context)
        return adapter
    }

    override fun findItemAt(index: Int): DramaItem? {
        val pair = CoreUtils.findAdapterAt(getStateHolder().concatAdapter, index)
            ?: return null
        val (adapter, localPos) = pair
        if (adapter !is DramaListAdapter) return null
        return adapter.items.getOrNull(localPos)
    }

    override fun loadInitialPage() {
        val viewModel = getViewModel()
        val callback = ViewModelCallback(viewModel, 4)
        val loader = viewModel.rankLoader
        // A load job already exists: answer at once without a result.
        if (loader.loadJob != null) {
            callback.invoke(null)
            return
        }
        val handler = LoadExceptionHandler(CoroutineExceptionHandler.Key)
        val job = CoroutineScope(Dispatchers.IO + handler).launch {
            RankLoadTask(loader, callback).invoke(this)
        }
        job.invokeOnCompletion(ItemCallback(loader, 4))
        loader.loadJob = job
    }

    override fun getColumnCount(): Int = 4

    override fun onBindReady() {
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        getBinding().recyclerView.addItemDecoration(
            SpacingItemDecoration(CoreUtils.dpToPx(16), CoreUtils.dpToPx(16), 108))
        return androidx.recyclerview.widget.LinearLayoutManager(context)
    }

    override fun initData() {
        super.initData()
        getViewModel().load1.observe(viewLifecycleOwner,
            ObserverAdapter(ItemCallback(this, 5))
        )
    }
}
