package app.widget

import app.core.AppUtils
import app.data.DramaItem

internal class FetchTextLambda(private val key1: String) {
    // The watch history in the language key1
    suspend fun invoke(): List<DramaItem> {
        return AppUtils.getConfig().findByGroup(key1)
    }
}
