/*
 * Batch-inserts a possibly null list of DramaItem records through the dao from AppUtils and
 * returns whatever insertBatch returns.
 */
package app.feed

import app.core.AppUtils as DatabaseProvider
import app.data.DramaItem as FeedData

class DatabaseInsertTask(private val list: List<FeedData>?) {
    suspend operator fun invoke(): Any? {
        val feedDao = DatabaseProvider.dao()
        return feedDao.insertBatch(list)
    }
}
