/*
 * Wraps one fixed value so run() emits it into the flow.
 */
package app.ui3

import kotlinx.coroutines.flow.MutableStateFlow

class FlowEmitTask(private val flow: MutableStateFlow<Any?>, private val value: Any?) {
    suspend fun run() { flow.emit(value) }
}
