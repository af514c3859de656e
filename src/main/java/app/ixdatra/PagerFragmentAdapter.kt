/*
 * Supplies fragments for the pager and reports Int.MAX_VALUE pages whenever items is non-empty, so
 * the list repeats without end. Each page position is wrapped into items by remainder. The item's
 * sourceType picks one of three fragment classes, each given its sourceId as an argument, and any
 * unmatched type gets a plain Fragment.
 */
package app.ixdatra

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.data.DramaItem
import app.text.Strings
import java.lang.ref.WeakReference

class PagerFragmentAdapter(
    activity: PagerActivity
) : FragmentStateAdapter(activity.childFragmentManager, activity.lifecycle) {

    val items = mutableListOf<DramaItem>()
    private val fragmentRefs = mutableMapOf<Int, WeakReference<Fragment>>()

    // Endless paging: every position wraps around the item list.
    override fun getItemCount(): Int {
        if (items.isEmpty()) return 0
        return Int.MAX_VALUE
    }

    override fun createFragment(position: Int): Fragment {
        val realPos = if (items.isEmpty()) 0 else position % items.size
        val item = items[realPos]

        val fragment = when (item.sourceType) {
            Strings.decode(byteArrayOf()) -> IxdaTraFragment1().apply {
                arguments = bundleOf(Strings.decode(byteArrayOf()) to item.sourceId)
            }
            Strings.decode(byteArrayOf()) -> IxdaTraFragment2().apply {
                arguments = bundleOf(Strings.decode(byteArrayOf()) to item.sourceId)
            }
            Strings.decode(byteArrayOf()) -> IxdaTraFragment3().apply {
                arguments = bundleOf(Strings.decode(byteArrayOf()) to item.sourceId)
            }
            else -> Fragment()
        }

        // The key is the wrapped index, so pages that show the same item overwrite one entry. Weak
        // references do not keep the fragments alive.
        fragmentRefs[realPos] = WeakReference(fragment)
        return fragment
    }
}
