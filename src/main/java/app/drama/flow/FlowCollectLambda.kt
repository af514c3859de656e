/*
 * Builds the config flow from ConfigSource inside SwitchingFlow and WrappedFlow, adds retry, catch
 * and completion stages, and collects it to its last value.
 */
package app.drama.flow

import app.flow.FlowErrorHandler
import app.drama.config.PlayConfig
import app.drama.util.WrappedFlow
import app.flow.FlowCompletionAction
import app.core.SwitchingFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retryWhen

/**
 * 构建配置流，依次经过重试、异常处理与完成回调。
 */
private fun eventsCollector(): Flow<PlayConfig> = WrappedFlow(SwitchingFlow(flow(ConfigSource(2, null)), 12), 1)
    .retryWhen(RetryPolicy(4, null))
    .catch(FlowErrorHandler(3, null, 4))
    .onCompletion(FlowCompletionAction(3, null, 4))

/**
 * 收集配置流，返回最后收到的配置；未收到时为 null
 */
suspend fun CoroutineScope.collectFlowResult(): PlayConfig? {
    // Each emission overwrites the one before, so only the final value is kept; a flow that emits
    // nothing returns null.
    var latest: PlayConfig? = null
    eventsCollector().collect {
        latest = it
    }
    return latest
}
