package app.drama.player

import app.data.DramaItem
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity as DramaPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the drama item for key on the IO dispatcher, then moves the detail fragment to its saved position
class PlayIndexLoader(
    val key: String,
    val activity: DramaPlayerActivity
) {

    suspend fun load() {
        val kvItem: DramaItem? = withContext(Dispatchers.IO) {
            cacheLookupTask(key) as DramaItem?
        }
        if (kvItem == null) {
            return
        }

        val detailFragment = activity.playerRef?.get() ?: return
        detailFragment.startPlayIndexAndTimeSeconds(kvItem.episodeIndex, kvItem.progressIndex)
    }
}
