/*
 * Emits one value into a shared flow, possibly suspending while its buffer is full.
 */
package app.ui3

import kotlinx.coroutines.flow.MutableSharedFlow

class SharedFlowEmitter(
    private val flow: MutableSharedFlow<Any?>,
    private val value: Any?
) {
    suspend fun run() {
        flow.emit(value)
    }
}
