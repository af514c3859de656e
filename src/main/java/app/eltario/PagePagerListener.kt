/*
 * Handles page changes in the pager dialog. It maps the adapter position to an item index and
 * updates the title and click handlers. It also tracks an event and launches onDramaSelected in
 * the host's lifecycle scope. It then clears pendingItem on the page being left and stores the new
 * position.
 */
package app.eltario

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import kotlinx.coroutines.launch

import app.ui.binding.PagerScreenBinding as DialogPlayPagerBinding
import ext.setOnClick
import ext.trackEvent
import app.text.Strings as PPOPO_2

class PagePagerListener(private val host: PagerDialog) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // realPosition maps the adapter position to the index used for host.items and for the
        // click callbacks.
        val index = host.adapter.realPosition(position)
        // Any failure here, such as an index outside items, is swallowed, and the rest of the
        // method still runs.
        kotlin.runCatching {
            val drama = host.items[index]
            (host.requireBinding() as DialogPlayPagerBinding).tvTitle.let { titleView ->
                trackEvent(PPOPO_2.decode(byteArrayOf()), 8, drama)
                titleView.text = drama.resolveTitle()
                titleView.setOnClick { host.onTitleClick(index) }
            }
            (host.requireBinding() as DialogPlayPagerBinding).tvEpisodes.setOnClick { host.onEpisodesClick(index) }
            host.lifecycleOwner.lifecycleScope.launch { host.onDramaSelected(drama) }
        }

        val fragment = host.adapter.fragmentAt(position)
        PPOPO_2.decode(byteArrayOf())
        PPOPO_2.decode(byteArrayOf())
        PPOPO_2.decode(byteArrayOf())
        fragment.toString()
        if (fragment is DramaPlayFragment) {
            PPOPO_2.decode(byteArrayOf())
            PPOPO_2.decode(byteArrayOf())
            PPOPO_2.decode(byteArrayOf())
            PPOPO_2.decode(byteArrayOf())
            fragment.hashCode()
        }
        // lastPosition still holds the previous page, because it is updated only at the end. A
        // failed lookup here is swallowed.
        kotlin.runCatching {
            host.adapter.fragmentAt(host.lastPosition).let { it as? DramaPlayFragment }?.let { target ->
                PPOPO_2.decode(byteArrayOf())
                PPOPO_2.decode(byteArrayOf())
                PPOPO_2.decode(byteArrayOf())
                PPOPO_2.decode(byteArrayOf())
                target.playerFragment?.hashCode()
                target.pendingItem = null
            }
        }
        host.lastPosition = position
    }
}
