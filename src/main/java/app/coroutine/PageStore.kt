package app.coroutine

import app.data.DramaItem

/** Picks the item a widget shows from a loaded page; the load is retried a few times when it fails. */
class PageStore {
    fun pick(page: List<DramaItem>?): DramaItem? = page?.randomOrNull()

    fun shouldRetry(cause: Throwable, attempt: Long): Boolean = attempt < 2
}
