/*
 * Suspends for the configured number of seconds, then calls trySetup on the activity passed at
 * construction.
 */
package app.ui

import app.drama.flow.ConfigProvider
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlinx.coroutines.delay
import kotlin.math.max

/**
 * 按配置的秒数延迟后调用活动的 trySetup。
 */
class DelayedActivityStarter(private val activity: StandurroActivity) {
    suspend fun start() {
        // Negative config values clamp to 0, so -3 gives no delay and 5 gives 5000 ms.
        val delayMillis = max(0, ConfigProvider.getConfig().PageEntity) * 1000L
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        delay(delayMillis)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        activity.trySetup()
    }
}
