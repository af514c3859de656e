/*
 * Creates a new StatefulPageSource on each call, fetches with argument 2 and returns the unwrapped
 * list, or an empty list when unwrapping gives null.
 */
package app.coroutine

import app.data.Outcome as FetchResult
import app.flow.StatefulPageSource as PageSourceImpl
import app.flow.PageSource
import app.result.ResultUnwrapper

class FetchListLambda2 : suspend () -> List<*> {

    override suspend fun invoke(): List<*> {
        val source: PageSource = PageSourceImpl()
        return ResultUnwrapper.unwrap(source.fetchAll(2) as FetchResult) as List<*>? ?: emptyList<Any>()
    }
}
