/*
 * Batch-inserts a non-null list into the drama DAO, casting it unchecked to DramaItem; a null list
 * is skipped.
 */
package app.feed

import app.core.AppUtils as AppHelper
import app.data.DramaItem
import db.PageDao as DramaDao

class ListFlushJob {

    suspend fun run(list: List<Any?>?) {
        if (list != null) {
            val dao: DramaDao = AppHelper.dramaDao()
            dao.insertBatch(list as List<DramaItem>)
        }
    }
}
