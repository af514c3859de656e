/*
 * Tracks at most one fragment hosted inside a RecyclerView item's container, keyed by adapter
 * position and a random tag. attach removes the previous fragment and replaces the container's
 * content, while onViewRecycled and removePendingFragment remove it again. Fragment transactions
 * are skipped when the manager is destroyed or its state saved, and otherwise committed allowing
 * state loss.
 */
package app.feed

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.drama.BaseNavigator
import app.text.Strings
import java.util.UUID

class FragmentSlot(
    val fragmentManager: FragmentManager
) {
    var tag: String? = null
    /**
     * A value of -1 means no fragment is currently placed.
     */
    var slotIndex: Int = -1

    fun removePendingFragment() {
        val currentSlot = this.slotIndex
        // With no slot the tag is left as it is.
        if (currentSlot == -1) return
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
            this.tag?.let { slotTag ->
                fragmentManager.findFragmentByTag(slotTag)?.let { fragment ->
                    fragmentManager.beginTransaction().apply {
                        remove(fragment)
                        commitAllowingStateLoss()
                    }
                }
            }
        }
        // The slot is forgotten even when removal was skipped because the manager was destroyed or
        // its state saved.
        this.slotIndex = -1
        this.tag = null
    }

    fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val currentSlot = this.slotIndex
        // Only the holder at the slot's own position triggers removal: with slot 3, recycling the
        // holder at 3 removes the fragment, while the holder at 5 does nothing.
        if (currentSlot != -1 && currentSlot == holder.bindingAdapterPosition) {
            removePendingFragment()
        }
    }

    fun attach(position: Int, container: FrameLayout, fragment: Fragment) {
        // Attaching again at the current position is ignored, leaving the existing fragment in
        // place.
        if (position == this.slotIndex) return
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) return
        val containerId = container.id
        // The container needs a real id (-1 is View.NO_ID) and must be attached to a window before
        // a fragment can be placed in it.
        if (containerId == -1 || !container.isAttachedToWindow) return
        removePendingFragment()
        // Whatever fragment already occupies this container is removed in the same transaction,
        // even if this slot did not place it.
        val existingFragment = fragmentManager.findFragmentById(containerId)
        this.slotIndex = position
        // A fresh random suffix gives each attach its own tag, so a later lookup finds only this
        // fragment.
        this.tag = tagPrefix + UUID.randomUUID()
        fragmentManager.beginTransaction().apply {
            if (existingFragment != null) {
                remove(existingFragment)
            }
            replace(containerId, fragment, tag!!)
            commitAllowingStateLoss()
        }
        container.visibility = View.VISIBLE
    }

    companion object {
        @JvmField
        val navigator: BaseNavigator

        @JvmField
        val tagPrefix: String

        init {
            val bytes = byteArrayOf()
            tagPrefix = Strings.decode(bytes)
            navigator = BaseNavigator()
        }
    }
}
