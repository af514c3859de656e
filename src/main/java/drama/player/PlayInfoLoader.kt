package drama.player

import app.data.DramaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPlayInfo(controller: VideoPlayerFragment, dramaName: String) {
    controller.playbackItem = withContext(Dispatchers.IO) {
        fetchVideoId(dramaName)
    } as DramaItem?
    controller.episode = controller.playbackItem?.getLocalDrama()
    VideoPlayerFragment.attachPlayer(controller, controller.playbackItem, controller.index, controller.mode)
    if (controller.episode != null) {
        controller.observeViewModels()
    }
}
