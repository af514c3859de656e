package tracking

import app.holder.EmptyRegistry
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import referrer.ReferrerListener
import kotlin.coroutines.Continuation

/** Waits for the install referrer and records it with the session (the attribution refresh step). */
class ReferrerCollectTask(
    private val listener: ReferrerListener,
    private val completion: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val referrer = listener.referrer.filterNotNull().first()
        EmptyRegistry.record("referrer:${Tracker.session}:$referrer")
    }
}
