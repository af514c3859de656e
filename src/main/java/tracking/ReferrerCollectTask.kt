package tracking

import app.holder.EmptyRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import referrer.ReferrerListener
import kotlin.coroutines.Continuation

/** Waits for the install referrer and records it with the session. */
class ReferrerCollectTask(
    private val listener: ReferrerListener,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val referrer = listener.referrer.filterNotNull().first()
        EmptyRegistry.record("referrer:${Tracker.session}:$referrer")
    }
}
