package adapters

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list's adapters joined one after another: the content first, then what is appended. */
class ConcatAdapterHolder(first: RecyclerView.Adapter<out RecyclerView.ViewHolder>, config: ConcatAdapter.Config? = null) {
    val concatAdapter = ConcatAdapter(config ?: ConcatAdapter.Config.DEFAULT, first)

    fun append(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        concatAdapter.addAdapter(adapter)
    }

    fun addAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) = append(adapter)

    val adapter get() = concatAdapter
}
