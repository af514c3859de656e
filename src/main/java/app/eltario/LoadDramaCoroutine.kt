package app.eltario

import app.text.Strings as StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import player.DramaPlayerFragment
import provider.BannerProvider

class LoadDramaCoroutine(private val host: DramaPlayFragment, private val query: String) {
    suspend fun execute() {
        host.dramaItem = withContext(Dispatchers.IO) { QueryPageLambda(query).execute() }
        val count = host.dramaItem?.getEpisodeCount() ?: 1
        if (count != 1) host.playable = true
        host.pageCount = count
        val dramaInfo = host.dramaItem?.getDramaInfo()
        host.dramaInfo = dramaInfo
        dramaInfo?.let { info ->
            if (host.activity != null) {
                host.dramaItem?.let { item ->
                    val player = BannerProvider.newPlayerFragment(
                        DramaPlayerFragment.Companion, info, host.episodeIndex, count,
                        PlayerCallback(host, item, info), 24
                    )
                    host.playerFragment = player
                    host.childFragmentManager.beginTransaction().apply {
                        O9OOO(R.id.frame_player, player, null)
                        POOP()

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
