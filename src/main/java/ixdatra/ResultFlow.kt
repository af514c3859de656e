/*
 * Collects a flow built from the query arguments and returns whatever value the collector stored,
 * or null.
 */
package ixdatra

import completion.CompletionAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * 查询结果流 — 收集流中的结果并返回
 */
suspend fun collectResult(keyword: String, version: String, field: Int, config: Int): Any? {
    // The collector writes into this shared holder; it stays null if nothing is stored.
    val result = Ref.ObjectRef<Any?>()
    flow(ResultSource(version, keyword, field, config, null))
        .onCompletion(CompletionAction(keyword, null, 2))
        .collect(ResultCollector(keyword, result))
    return result.element
}
