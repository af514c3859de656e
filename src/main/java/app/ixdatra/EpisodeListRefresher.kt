package app.ixdatra

import app.core.AppUtils as AppCore
import db.PageDao as DramaDao

/**
 * Hands a copy of the view model's loaded pages to the DAO and returns the DAO's result.
 */
internal suspend fun refreshEpisodeList(viewModel: PagesViewModel): Any? {
    val dao: DramaDao = AppCore.getConfig()
    val current = viewModel.loadedPages.toMutableList()
    return dao.insertBatch(current)
}
