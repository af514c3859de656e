/*
 * Binds drama items into RecyclerView rows and can show one empty-state view in place of an empty
 * list. Rows come from BaseItemAdapter's items. getItemCount adds a single extra slot only when
 * items is empty, the state view is enabled and a view has been inflated. getItemViewType marks
 * that slot as type 1, and the type-1 overrides of create and bind serve it. attachStateView must
 * run before the state view is enabled, or the count stays at items.size.
 */
package app.coroutine2

import fenteren.surgenc.advanndin.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import com.bumptech.glide.Glide

class ItemAdapterDelegate : BaseItemAdapter() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return MediaItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        holder as MediaItemViewHolder
        // A null item returns before touching any view, so a recycled holder keeps whatever it
        // showed before.
        val media = data as DramaItem? ?: return
        holder.binding.titleView.text = media.resolveTitle()
        CoreUtils.applySystemTypeface(holder.binding.titleView)
        holder.binding.subtitleView.text = media.description
        val rootView = holder.binding.root
        holder.binding.iconView.setImageDrawable(
            ContextCompat.getDrawable(
                rootView.context,
                if (media.isDubbed()) R.drawable.ic_badge_complete
                else R.drawable.ic_badge_update
            )
        )
        CoreUtils.loadCover(Glide.with(rootView), rootView, media)
            .into(holder.binding.coverView)
    }

    /** The empty-list view (message and action), shown in place of the rows while enabled and the list is empty. */
    var stateView: View? = null
    private var stateViewEnabled = false

    fun attachStateView(context: Context) {
        stateView = LayoutInflater.from(context).inflate(R.layout.layout_state_empty, null, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setStateViewEnabled(enabled: Boolean) {
        stateViewEnabled = enabled
        // A full refresh is used because the count can flip between 0 and 1 when items is empty.
        notifyDataSetChanged()
    }

    fun setShowError(show: Boolean) = setStateViewEnabled(show)

    /**
     * Example: with empty items, the flag on and stateView set, this gives 1; with three items it
     * gives 3 whatever the flag is.
     */
    override fun getItemCount(): Int = if (items.isEmpty() && stateViewEnabled && stateView != null) 1 else items.size

    /**
     * Type 1 is only reachable through the single state slot, since getItemCount is 0 when items
     * is empty and the state view is off.
     */
    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != 1) return super.onCreateViewHolder(parent, viewType)
        // The same view instance is reused by every state holder, so it is detached from any
        // earlier parent first; a view can have only one parent.
        val view = stateView!!
        (view.parent as? ViewGroup)?.removeView(view)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The state holder has nothing to bind.
        if (holder.itemViewType != 1) super.onBindViewHolder(holder, position)
    }
}
