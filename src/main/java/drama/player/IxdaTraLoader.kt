/*
 * Fetches the item for an id on the IO dispatcher, then converts it and applies it to the page.
 * Playback starts only if the conversion produced a value.
 */
package drama.player

import app.data.DramaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IxdaTraLoader(private val player: IxdaTraPage, private val ixdaTraId: String) {
    suspend fun load() {
        val i = withContext(Dispatchers.IO, IxdaTraItemTask(ixdaTraId))
        player.ixdaTra = (i as DramaItem?)?.toIxdaTra()
        // applyItem runs even when the item is null.
        IxdaTraPage.applyItem(player, i as DramaItem?, player.index, player.mode)
        if (player.ixdaTra != null) {
            player.startPlayback()
        }
    }
}
