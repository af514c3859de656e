package app.feed

import app.core.DatabaseProvider

class DatabaseInsertTask(private val list: List<FeedData>?) {
    suspend operator fun invoke(): Any? {
        val feedDao = DatabaseProvider.feedDao()
        return feedDao.insertBatch(list)
    }
}
