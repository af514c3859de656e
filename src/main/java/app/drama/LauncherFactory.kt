/*
 * Removes, in a single transaction, the fragments of a FragmentManager whose views sit inside one
 * RecyclerView row, or every fragment that has a view.
 */
package app.drama

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

/** The feed cards' inline preview fragments: removed when their card is recycled or the list goes. */
class LauncherFactory private constructor(private val fm: FragmentManager) {
    /**
     * Walks the ancestors of the fragment's view, starting at its parent, and matches when one of
     * them is the row's itemView.
     */
    fun recycle(holder: RecyclerView.ViewHolder) =
        remove { view -> generateSequence(view.parent) { it.parent }.any { it === holder.itemView } }

    fun clear() = remove { true }

    private fun remove(match: (View) -> Boolean) {
        val shown = fm.fragments.filter { it.view?.let(match) == true }
        // Once state is saved, the removal is dropped rather than queued.
        if (shown.isEmpty() || fm.isStateSaved) return
        fm.beginTransaction().apply { shown.forEach { remove(it) } }.commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun create(fm: FragmentManager) = LauncherFactory(fm)
    }
}
