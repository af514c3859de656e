/*
 * Runs a subscription's action, catching whatever it throws. On failure it logs and sends a
 * RemoveEvent keyed by the subscription's name.
 */
package app.events2

import app.holder.EmptyRegistry
import app.text.Strings
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runSubscription(subscription: Subscription) {

    // runCatching also catches CancellationException, so cancellation during the action takes the
    // failure path.
    val result = runCatching {
        subscription.action()
    }

    when {
        result.isFailure -> {
            val ex = result.exceptionOrNull()

            when {
                ex != null -> {

                    EmptyRegistry.log(Strings.decode(byteArrayOf()))
                    EventBus.channel.send(RemoveEvent(key = subscription.name))
                }
            }
        }
    }
}
