package data

import app.core.AppUtils
import app.data.DramaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The saved dramas (my list), last added first. */
object SubscribeRepository {
    fun getAllSubscribeItem(): Flow<List<DramaItem>> = flow { emit(AppUtils.getConfig().findEntriesByGroup(null)) }
}
