package app.ixdatra

import app.events2.CancelSender
import app.events2.EventBus
import app.events2.Subscription
import kotlinx.coroutines.launch

/** When a queued subscription's delay job ends, asks the popup queue to drop the finished job. */
class CompletionCallback(val subscription: Subscription, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        EventBus.scope.launch { CancelSender(subscription) }
    }
}
