package app.feed

import app.data.BannerSection
import app.data.DramaItem
import app.data.Outcome
import app.holder.EmptyRegistry
import app.text.Strings
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A failed feed load is logged; the loader's completion action frees it. */
class FetchErrorHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        EmptyRegistry.tag(Strings.decode(byteArrayOf()))
    }
}

/**
 * FeedViewModel.startLoad's load: the banner section and the first items, then the merged feed pages. It runs on the
 * main thread (the callbacks set LiveData values); the sources suspend while they wait.
 */
fun FetchBatchCoroutine(
    refresh: Boolean,
    loader: ContentFragment,
    onFinish: Function1<Any?, Any?>,
    onItems: (Any?) -> Unit,
    onBanner: (Any?) -> Unit,
    completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.Main) {
        if (refresh) loader.clearAll()
        loader.loadStart(onItems, { onBanner(it as BannerSection?) })
        loader.loadAll(!refresh, onItems, { onFinish(it as Outcome?) }, ArrayList<DramaItem>())
    }
}
