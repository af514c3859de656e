package app.drama.player2

import core.CoreHelper
import app.data.DramaItem
import app.widget.PresetTable

internal suspend fun dramaSyncTask(item: DramaItem) {
    MediaNotificationHelper.syncDramaItem(PresetTable.DEFAULT_CONFIG, item, CoreHelper.toHashMap(item), false)
}
