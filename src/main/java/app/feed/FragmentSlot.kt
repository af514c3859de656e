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
    var slotIndex: Int = -1

    fun removePendingFragment() {
        val currentSlot = this.slotIndex
        if (currentSlot == -1) return
        if (!fragmentManager.O9OO9 && !fragmentManager.P()) {
            this.tag?.let { slotTag ->
                fragmentManager.O9PPP(slotTag)?.let { fragment ->
                    fragmentManager.beginTransaction().apply {
                        OOPPP(fragment)
                        OOOO9()
                    }
                }
            }
        }
        this.slotIndex = -1
        this.tag = null
    }

    fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val currentSlot = this.slotIndex
        if (currentSlot != -1 && currentSlot == holder.bindingAdapterPosition) {
            removePendingFragment()
        }
    }

    fun attach(position: Int, container: FrameLayout, fragment: Fragment) {
        if (position == this.slotIndex) return
        if (fragmentManager.O9OO9 || fragmentManager.P()) return
        val containerId = container.id
        if (containerId == -1 || !container.isAttachedToWindow) return
        removePendingFragment()
        val existingFragment = fragmentManager.O9PPO(containerId)
        this.slotIndex = position
        this.tag = tagPrefix + UUID.randomUUID()
        fragmentManager.beginTransaction().apply {
            if (existingFragment != null) {
                OOPPP(existingFragment)
            }
            O9OOO(containerId, fragment, tag!!)
            OOOO9()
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
