/*
 * Ignores its source and scope, and always answers FeedStatus.DEFAULT as the feed result.
 */
package app.flow

import app.data.FeedResult
import app.data.FeedStatus
import kotlinx.coroutines.CoroutineScope

/**
 * 回调处理器：返回默认结果
 */
class DefaultResultCallback(private val base: FeedSource) {
    suspend operator fun invoke(scope: CoroutineScope): FeedResult {
        return FeedStatus.DEFAULT
    }
}
