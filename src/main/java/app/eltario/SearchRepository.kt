/*
 * Turns the JOWO callback search into a suspending call that resumes exactly once, with the mapped
 * first page or a failure.
 */
package app.eltario

import app.data.DramaItem
import app.data.ErrorCode
import app.data.ErrorOutcome
import app.data.PageItems
import app.data.ValueOutcome
import app.list2.ListRepository
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The content SDK's plain search list (no keyword, first page). */
class SearchRepository : ListRepository {
    override suspend fun SearchList(): Any? = suspendCancellableCoroutine { cont ->
        JOWOSdk.searchFeedList("", 0, 0, 0, 1, 20) {
            val list = it.data?.list
            // Success needs both code 0 and a non-null list; any other reply resumes with
            // ErrorOutcome FAILED.
            cont.resume(if (it.code == 0 && list != null) ValueOutcome(PageItems(list.map { info -> DramaItem(info) }), false)
                else ErrorOutcome(ErrorCode.FAILED))
        }
    }
}
