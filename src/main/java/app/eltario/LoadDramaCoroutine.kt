/*
 * Looks up the drama for the query, fills the host fragment's state from it, then embeds a player
 * for it. The config lookup runs on the IO dispatcher. Everything after it resumes on the caller's
 * context, where the fragment transaction must run. The episode count defaults to 1 when no item
 * is found. The player is created only when drama info resolves and the host is still attached to
 * an activity.
 */
package app.eltario

import app.text.Strings as StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.AppUtils
import app.drama.player.DramaPlayerFragment
import app.ui.binding.TextFrameBinding

class LoadDramaCoroutine(private val host: DramaPlayFragment, private val query: String) {
    suspend fun execute() {
        host.dramaItem = withContext(Dispatchers.IO) { AppUtils.getConfig().findByKey(query) }
        val count = host.dramaItem?.getEpisodeCount() ?: 1
        // playable is only ever set to true here, so a single-episode or missing item leaves its
        // earlier value unchanged.
        if (count != 1) host.playable = true
        host.pageCount = count
        val dramaInfo = host.dramaItem?.resolveDramaInfo()
        host.dramaInfo = dramaInfo
        dramaInfo?.let { info ->
            if (host.activity != null) {
                // The listener gets both the item and the resolved info, so the player callback
                // works on this load's data.
                host.dramaItem?.let { item ->
                    val player = DramaPlayerFragment.newDramaFragment(
                        info, host.episodeIndex, count, listener = PlayerCallback(host, item, info)
                    )
                    host.playerFragment = player
                    host.childFragmentManager.beginTransaction().apply {
                        // Replaces whatever sits in the binding's frame, so a repeated load swaps
                        // in the new player.
                        replace((host.binding as TextFrameBinding).frame.id, player, null)
                        commit()

                        StringDecoder.decode(byteArrayOf())

                        StringDecoder.decode(byteArrayOf())

                        StringDecoder.decode(byteArrayOf())

                        host.playerFragment?.hashCode()
                    }
                }
            }
            StringDecoder.decode(byteArrayOf())

            StringDecoder.decode(byteArrayOf())

            StringDecoder.decode(byteArrayOf())

            StringDecoder.decode(byteArrayOf())

            StringDecoder.decode(byteArrayOf())
        }
    }
}
