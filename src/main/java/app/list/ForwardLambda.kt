/*
 * Wraps one suspend call that passes the direction flag and the three held callbacks to the query
 * source's loadQueries, returning nothing.
 */
package app.list

import app.detail.CaseCallback as CaseRef
import app.detail.ResultCallback as KindRef

class ForwardLambda(
    private val recentQueries: RecentQueries,
    private val forward: Boolean,
    private val first: CaseRef,
    private val second: CaseRef,
    private val kind: KindRef,
) {
    suspend operator fun invoke() {
        recentQueries.loadQueries(forward, first, second, kind)
    }
}
