/*
 * Coroutine body that waits a configured number of seconds and then calls trySetup on the
 * activity; the delay is read from ConfigHolder each time the body is invoked.
 */
package app.ui

import app.drama.flow.ConfigManager as ConfigHolder
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedActivityFinishLambda(val activity: StandurroActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Configured delay in seconds, never negative.
        val estimateSeconds = kotlin.math.max(0, ConfigHolder.getConfig().delaySeconds)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // Seconds become milliseconds, so a setting of 3 waits 3000 ms and a negative setting,
        // clamped to 0, does not wait; cancelling the coroutine during this wait means trySetup is
        // never reached.
        delay(estimateSeconds * 1000L)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        activity.trySetup()
    }
}
