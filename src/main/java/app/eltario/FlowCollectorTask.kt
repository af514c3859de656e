/*
 * Runs emitUpdates through prepareUpdates and processUpdates on the IO dispatcher, drops any error
 * silently, and hands each resulting state to ServiceCollector.dataProcessor.
 */
package app.eltario

import app.core.processUpdates
import app.flow.prepareUpdates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun collectUpdates() {
    // Безопасное применение операторов
    val safeFlow = flow { emitUpdates() }
        .prepareUpdates()
        .processUpdates()
        .flowOn(Dispatchers.IO)
        .catch { }

    // flowOn moves only the upstream operators, so this collect and the emit run in the caller's
    // coroutine context.
    safeFlow.collect { state ->
        ServiceCollector.dataProcessor.emit(state)
    }
}
