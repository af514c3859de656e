/*
 * Wraps a given view in a full-size FrameLayout item for a RecyclerView; createStateLayout builds
 * the container and passes it to AdProvider2.attach before the ViewHolder super constructor
 * receives it.
 */
package BELROFEN

import adprovider.AdProvider2
import page.PageObserver

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

/**
 * 承载状态布局的 ViewHolder
 */
class StateViewHolder(view: View, parent: ViewGroup, showInstantly: Boolean) : RecyclerView.ViewHolder(createStateLayout(view, parent, showInstantly)),
    PageObserver {

    /**
     * This cast always holds, because itemView is the container that createStateLayout returns.
     */
    val stateLayout: FrameLayout = itemView as FrameLayout

    companion object {
        const val VIEW_TYPE = 0
    }
}

private fun createStateLayout(view: View, parent: ViewGroup, showInstantly: Boolean): FrameLayout {
    val container = FrameLayout(parent.context)
    container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    AdProvider2.attach(view, container, showInstantly)
    return container
}
