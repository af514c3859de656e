/*
 * Closes the producer's channel with no cause when invoked, so the flow ends normally.
 */
package app.ads

import kotlinx.coroutines.channels.ProducerScope

internal class ProducerCloser(private val receiver: ProducerScope<*>) : () -> Unit {

    override fun invoke() {
        receiver.close(null)
    }
}
