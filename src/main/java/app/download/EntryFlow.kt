/*
 * Wraps an upstream flow of task states so that every value goes through a LoadCollector before
 * reaching the downstream collector. That collector is built from the shared retry counter, start
 * time, limit, scene and tag.
 */
package app.download

import ad.scene.AdScene
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tasks.TaskState

/** 把上游每个值交给 [EntryCollector] 处理后再发往下游。 */
class EntryFlow(
    val upstream: Flow<TaskState?>,
    val manager: DownloadManager,
    val task: TaskState,
    val key: String,
    val attempts: Ref.IntRef,
    val maxRetries: Int,
    val startTime: Ref.LongRef,
    val scene: AdScene,
    val tag: String,
) : Flow<Any?> {

    /**
     * Each collection, including each re-collection made by retryWhen, builds a new LoadCollector.
     * All of them share the same attempts and startTime boxes.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LoadCollector(collector, manager, task, key, attempts, maxRetries, startTime, scene, tag))
    }
}
