/*
 * Passes a list of drama items to insertPages on the config from AppUtils and returns that call's
 * result unchanged.
 */
package app.flow

import app.core.AppUtils as Repository
import app.data.DramaItem

/**
 * 通过 Repository 写入 items，返回写入结果
 */
class ProcessItemsLambda(
    private val items: ArrayList<DramaItem>
) {
    suspend fun processItems(): Any? {
        return Repository.getConfig().insertPages(items)
    }
}
