/*
 * Batch-inserts the items of a successful page result into the repository config; any other
 * outcome passes without effect.
 */
package app.flow

import app.core.Repository
import app.data.DramaItem
import app.data.Outcome as PageResult
import app.data.ValueOutcome as PageSuccess

/**
 * 结果为 PageSuccess 时批量写入其中的 items
 */
class ResultConsumerLambda {
    suspend fun consume(it: PageResult) {
        if (it is PageSuccess) {
            Repository.getConfig().insertBatch(it.value as List<DramaItem>)
        }
    }
}
