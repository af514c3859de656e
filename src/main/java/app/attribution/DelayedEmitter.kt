package app.attribution

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayedEmitter(private val scheduler: RefreshScheduler) {
    suspend fun emitDelays(out: FlowCollector<Long>) {
        val intervals = scheduler.intervals
        for (delayMs in intervals) {
            out.emit(delayMs)
            delay(delayMs)
        }
        // After the list is used up, the last interval repeats forever
        val last = intervals.lastOrNull() ?: 1800000L
        while (true) {
            out.emit(last)
            delay(last)
        }
    }
}
