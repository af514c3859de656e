package adapters

import PPPP9.ErrorEvent
import PPPP9.LoadState
import PPPP9.Loading
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseRowAdapter
import app.ui2.ProgressItem

/**
 * The search list's adapters, in the order rows before the content, the content, its load-more row, rows after
 * (the shape of BRVAH's QuickAdapterHelper); [addEvent] sets the load-more row's state.
 */
class ListAdapter2(content: RecyclerView.Adapter<out RecyclerView.ViewHolder>, private val loadMore: BaseRowAdapter) {
    val combinedAdapter = ConcatAdapter(content, loadMore)
    private val before = ArrayList<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()
    private val after = ArrayList<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()

    /** Drops the rows before the content. */
    fun clearAdapters() {
        before.forEach { combinedAdapter.removeAdapter(it) }
        before.clear()
    }

    /** Drops the rows after the load-more row. */
    fun addAdapters() {
        after.forEach { combinedAdapter.removeAdapter(it) }
        after.clear()
    }

    /** Adds a row before the content, after those added before it. */
    fun addAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        if (combinedAdapter.addAdapter(before.size, adapter)) before.add(adapter)
    }

    /** Adds a row at the end. */
    fun appendAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        if (combinedAdapter.addAdapter(adapter)) after.add(adapter)
    }

    fun removeAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        combinedAdapter.removeAdapter(adapter)
        before.remove(adapter)
        after.remove(adapter)
    }

    fun addEvent(state: LoadState) {
        loadMore.state = when {
            state is ErrorEvent -> ProgressItem.State.FAILED
            state is Loading -> ProgressItem.State.LOADING
            state.endOfPaginationReached -> ProgressItem.State.END
            else -> ProgressItem.State.DEFAULT
        }
    }
}
