/*
 * Fetches a page from the query source and returns it unchanged, clearing the source when the page
 * is an empty list or not a success.
 */
package app.list

import app.data.Outcome as PageResult
import app.result.ResultUnwrapper

class FetchPagesLambda(
    private val pageSource: RecentQueries,
) {
    suspend operator fun invoke(): PageResult {
        val result = pageSource.fetchPage(2) as PageResult
        val list = ResultUnwrapper.unwrapList(result)
        // A null list skips the empty check and falls through to the success test.
        if (list != null) {
            if (list.isEmpty()) {
                pageSource.clearAll()
                return result
            }
        }
        if (!ResultUnwrapper.isSuccess(result)) {
            pageSource.clearAll()
        }
        return result
    }
}
