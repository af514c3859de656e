package app.widget

import app.core.AppUtils
import app.data.DramaItem

internal class FetchTextLambda(private val key1: String) {
    suspend fun invoke(): DramaItem? {
        return AppUtils.getConfig().findByKey(key1)
    }
}
