/*
 * Adapts a producer scope to a plain function that offers each TaskSpec without suspending and
 * ignores whether the send succeeded.
 */
package app.ads

import drama.task.TaskSpec
import kotlinx.coroutines.channels.ProducerScope

class ProducerSendFunction(private val receiver: ProducerScope<TaskSpec>) :
    Function1<TaskSpec, Unit> {
    override fun invoke(
        value: TaskSpec
    ) {
        receiver.trySend(value)
    }
}
