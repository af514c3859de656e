/*
 * Syncs the item's media notification using the default config, with the flag set to true.
 */
package app.drama.player2

import app.core.AppUtils as CoreHelper
import app.data.DramaItem
import app.widget.PresetTable

internal suspend fun presetPrefetchTask(item: DramaItem) {
    MediaNotificationHelper
      .syncDramaItem(PresetTable.DEFAULT_CONFIG, item, CoreHelper.toHashMap(item), true)
}
