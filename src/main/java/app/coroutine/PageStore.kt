package app.coroutine

import app.core.AppUtils
import app.data.DramaItem

/** Picks WidgetProvider's drama from a page of the library: the first one in the app language. */
class PageStore {
    fun pick(page: List<DramaItem>): DramaItem? = page.firstOrNull { AppUtils.isSameAsCurrentLanguage(it.language) }

    /** A failed read is tried twice more. */
    fun shouldRetry(cause: Throwable, attempt: Long): Boolean = attempt < 2
}
