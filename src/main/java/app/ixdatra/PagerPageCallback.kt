/*
 * On each page selection, asks the owner's shared state to refresh once the selection is within 10
 * items of the end of the adapter's list.
 */
package app.ixdatra

import androidx.viewpager2.widget.ViewPager2

class PagerPageCallback(
    private val owner: PagerActivity,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val o = owner
        app.text.Strings.decode(byteArrayOf())
        app.text.Strings.decode(byteArrayOf())
        val adapter = o.pagerAdapter
        // With 25 items, position 17 gives 17, and 25 - 17 = 8 ≤ 10 triggers a refresh; an empty
        // list gives 0 and 0 - 0 ≤ 10, so it refreshes with true.
        val actualSize = adapter.items.takeIf { it.isNotEmpty() }?.let { position % it.size } ?: 0
        if (adapter.items.size - actualSize <= 10) {
            o.sharedState.refresh(o.pagerAdapter.items.isEmpty())
        }
    }
}
