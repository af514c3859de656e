package app.feed

import app.core.AppModule

internal suspend fun listCollectCoroutine(list: List<*>?) {
    if (list != null) {
        AppModule.getConfig().saveItems(list)
    }
}
