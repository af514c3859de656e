/*
 * Shows loaded items in a vertical list with a retry adapter alongside them. initView builds both
 * adapters, joins them in a ConcatWrapper and gives its combined adapter to the RecyclerView.
 * initData then observes the view model. initView must run before any result arrives, because
 * updateItems uses the lateinit adapters.
 */
package app.listing

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ConcatWrapper
import app.analytics2.AnalyticsLogger
import app.data.EmptyFilterFn
import app.data.ValueOutcome as LoadedItems
import app.handler.ItemClickHandler as PageClickHandler
import app.retry.RetryAdapter
import app.ui.binding.ListBinding
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment

class ListFragment : BaseBindingFragment<ListBinding>() {

    private val viewModel: ListViewModel by viewModels()
    lateinit var contentAdapter: ItemAdapter
    lateinit var concatAdapter: ConcatWrapper
    lateinit var retryAdapter: RetryAdapter

    override fun createViewBinding(inflater: LayoutInflater): ListBinding {
        return ListBinding.inflate(inflater)
    }

    override fun initView() {
        AnalyticsLogger.logEvent(i0.PPOPO_2.PP(byteArrayOf()))

        contentAdapter = ItemAdapter().apply {
            listener = PageClickHandler(4, this, this@ListFragment)
            // This must be set before the adapter is attached to the RecyclerView further down,
            // because RecyclerView rejects the change once observers are registered.
            setHasStableIds(true)
            bindContext(requireContext())
        }

        concatAdapter = ConcatWrapper(contentAdapter)
        retryAdapter = RetryAdapter().apply {
            // Retry runs the same load as onResume.
            retryAction = { viewModel.reload() }
            filter = EmptyFilterFn.DEFAULT
            notifyItemChanged(0)
        }
        concatAdapter.addAdapter(retryAdapter)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = concatAdapter.adapter
        }
    }

    override fun initData() {
        super.initData()
        // LiveData first delivers its initial null, which clears the list.
        viewModel.items.observe(this) { updateItems(it) }
    }

    override fun onResume() {
        super.onResume()
        // This reloads on every resume, including the first one.
        viewModel.reload()
    }

    private fun updateItems(loaded: LoadedItems?) {
        // A null result or value submits null and empties the list.
        contentAdapter.submitList(loaded?.value as List<Any?>?)
        retryAdapter.notifyItemChanged(0)
    }
}
