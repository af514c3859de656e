/*
 * Pages through a list of drama items endlessly in a ViewPager2 and keeps weak handles to the
 * fragments it creates. Each adapter position is reduced modulo the list size to pick an item,
 * which then picks one of two fragment types.
 */
package app.eltario

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.data.DramaItem
import app.dialog.ResultHandler
import app.text.Strings
import app.eltario.DramaDetailFragment as ProgressFragment
import java.lang.ref.WeakReference

class InfiniteFragmentAdapter(
    activity: FragmentActivity,
    val items: List<Any?>,
    private val fragmentFactory: ResultHandler) : FragmentStateAdapter(activity) {

    /**
     * Keyed by the wrapped page index, not the raw position. Weak references let detached
     * fragments be garbage-collected.
     */
    private val fragmentCache = LinkedHashMap<Int, WeakReference<Fragment>>()

    // Effectively endless paging; positions wrap around the item list.
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    /**
     * The modulo maps any position onto the list, so position 7 with 3 items gives index 1.
     */
    fun pageIndex(position: Int): Int {
        return if (items.isNotEmpty()) position % items.size else 0
    }

    /**
     * Returns null if no fragment was created for this index or if it has since been collected.
     */
    fun getCachedFragment(position: Int): Fragment? {
        val pageIndex = pageIndex(position)
        return fragmentCache[pageIndex]?.get()
    }

    override fun createFragment(position: Int): Fragment {
        val pageIndex = pageIndex(position)
        // A non-DramaItem element here throws ClassCastException.
        val drama = items[pageIndex] as DramaItem

        // Short-play items get a detail fragment with only the source id. Others get a play
        // fragment that also receives the raw position.
        val fragment: Fragment = if (drama.sourceType == DramaItem.SOURCE_SHORT_PLAY) {
            ProgressFragment().apply {
                arguments = bundleOf(
                    Strings.decode(byteArrayOf()) to drama.sourceId
                )
                resultHandler = fragmentFactory
            }
        } else {
            DramaPlayFragment().apply {
                arguments = bundleOf(
                    Strings.decode(byteArrayOf()) to drama.sourceId,
                    Strings.decode(byteArrayOf()) to position
                )
                resultHandler = fragmentFactory
            }
        }

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        fragment.hashCode()
        Strings.decode(byteArrayOf())

        // A later position with the same index replaces the earlier entry.
        fragmentCache[pageIndex] = WeakReference(fragment)

        return fragment
    }
}
