package app.drama.player2

import app.eltario.PlayStore

/**
 * Passes the controller's state and two indices to [PlayStore.AppRegister].
 */
internal class PublishItemTask(
    private val MediaFormat: DramaPlayerController,
    private val itemIndex: Int,
    private val itemOffset: Int
) {
    suspend fun run() {
        val currentIndex = MediaFormat.currentEpisode
        PlayStore.publishItem(MediaFormat.session, currentIndex, itemIndex, itemOffset)
    }
}
