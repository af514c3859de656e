package app.eltario

import app.data.DramaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sync.PageSync

/**
 * Coroutine that loads the drama item for the current ViewPager2 position.
 *
 * @param dialog the pager dialog to read the current position from.
 */
public suspend fun loadCurrentItem(dialog: CocPagerDialog) {
    val posInAdapter: Int = dialog.adapter.getRealPosition(dialog.binding.viewPager.currentItem)
    val item: DramaItem = dialog.items.getOrNull(posInAdapter) ?: return

    val cachedSac: Boolean? = withContext(Dispatchers.IO) {
        fetchSac(item)
    }

    val sac: Boolean = cachedSac ?: false

    withContext(Dispatchers.IO) {
        storeSac(item, sac)
    }

    dialog.onItemLoaded(item)
    dialog.refreshState(!sac)

    PageSync.notifyLoaded()
}
