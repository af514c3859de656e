package app.list

import app.detail.CaseRef
import app.detail.KindRef

class ForwardLambda(
    private val recentQueries: RecentQueries,
    private val forward: Boolean,
    private val first: CaseRef,
    private val second: CaseRef,
    private val kind: KindRef,
) {
    suspend operator fun invoke() {
        recentQueries.fetchForward(forward, first, second, kind)
    }
}
