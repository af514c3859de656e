package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileRowBinding
import app.ui2.ProgressActions
import app.ui2.ProgressClickListener
import app.ui2.ProgressItem
import app.ui2.ProgressItemAdapter
import app.ui2.ProgressViewHolder

/**
 * The load-more row at a list's end: one row showing its [state] (more to load, loading, failed, no more); a tap on
 * "more" or on "failed" goes to [actionListener].
 */
open class BaseRowAdapter : RecyclerView.Adapter<ProgressViewHolder>() {
    @JvmField
    var actionListener: ProgressActions.ActionListener? = null

    var state: ProgressItem.State = ProgressItem.State.DEFAULT
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val binding = ProfileRowBinding.inflateProgress(LayoutInflater.from(parent.context), parent)
        binding.footerView.setOnClickListener(ProgressClickListener(this as ProgressItemAdapter, 0))
        binding.headerText.setOnClickListener(ProgressClickListener(this, 1))
        return ProgressViewHolder(binding)
    }

    /** The row coming into view after the list's rows loads the next page, as a tap on "more" does (auto load-more). */
    override fun onViewAttachedToWindow(holder: ProgressViewHolder) {
        if (state == ProgressItem.State.DEFAULT && holder.absoluteAdapterPosition > 0) holder.itemView.post {
            val listener = actionListener
            if (state == ProgressItem.State.DEFAULT && listener != null) { state = ProgressItem.State.LOADING; listener.onSecondaryAction() }
        }
    }

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        (this as ProgressItemAdapter).setItemVisibilities(
            holder.binding,
            showHeader = state == ProgressItem.State.DEFAULT,
            showLoading = state == ProgressItem.State.LOADING,
            showFooter = state == ProgressItem.State.FAILED,
            showCount = state == ProgressItem.State.END,
        )
    }
}
