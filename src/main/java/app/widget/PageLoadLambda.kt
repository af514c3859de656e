package app.widget

import app.core.AppUtils

// Loads all entries for the given status from the shared config.
class PageLoadLambda(private val status: String) {
    suspend operator fun invoke(): Any? {
        return AppUtils.getConfig().queryAll(status)
    }
}
