/*
 * Collects config for at most one minute, then runs each ConfigManager callback in order, even
 * after a timeout.
 */
package app.drama.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit

suspend fun CoroutineScope.dispatchAll() {
    // 先加载配置 后分发事件
    withTimeoutOrNull(TimeUnit.MINUTES.toMillis(1L)) {
        collectFlowResult()
    }
    ConfigManager.callbacks.forEach { it() }
}
