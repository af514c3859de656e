/*
 * The merged list keeps the fetched total, so the count reflects the source rather than the merged
 * size; failures pass through unchanged.
 */
package app.drama2

import app.data.ErrorOutcome as FetchError
import data.FetchSuccess
import app.ixdatra.MultiSourceSearch

/**
 * 按类型 2 从仓库拉取数据，成功时合并列表后重新用 FetchSuccess 封装
 * FetchError 原样返回，其他结果返回 null
 */
suspend fun loadTags(repository: MultiSourceSearch): Any? {
    val value = repository.fetchAll(2)
    return when (value) {
        is FetchSuccess -> FetchSuccess(PageMerger.mergePages(value.value as List<Any?>), value.total)
        is FetchError -> value
        else -> null
    }
}
