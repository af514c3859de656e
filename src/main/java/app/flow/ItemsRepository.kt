package app.flow

import app.core.AppUtils
import app.data.DramaItem

/** The dramas saved in the local library for the current language (the home feed's cached start, app.feed.ContentFragment.loadCached). */
object ItemsRepository {
    suspend fun fetchAll(): List<DramaItem> = AppUtils.getConfig().findKeysByGroup(AppUtils.getLanguageCode())
}
