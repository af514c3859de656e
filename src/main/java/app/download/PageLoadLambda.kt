/*
 * Runs one load for a task. It reports a request event, builds a request flow with a start hook,
 * routes each value through EntryFlow, retries through PollLoopLambda, swallows errors, runs a
 * completion callback and copies the final record onto the task.
 */
package app.download

import ad.scene.AdScene
import android.content.Context
import com.bumptech.glide.POOP_2
import com.ss.ttvideoengine.pairDecodedWithString
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import app.text.Strings
import tasks.TaskState
import tracking.EventKeys

/**
 * 单次加载流程：上报请求 → 请求 Flow → onStart → 逐条处理 → retryWhen → catch → onCompletion，
 * 最终由 [StateCollector] 收集结果写回任务。
 */
internal suspend fun pageLoad(
    task: TaskState, scene: AdScene, network: DownloadManager, ctx: Context, adScene: String, adType: Int,
) {
    val sceneId = scene.sceneId
    val config = task.config
    val configId = config.id
    // Falls back to 0 when the task has no job yet.
    val jobHash = task.job?.hashCode() ?: 0
    val key = task.key
    val tag = StringBuilder("").append(key).append("").append(sceneId).append("").append(configId)
        .append("").append(jobHash).toString()
    Strings.decode(byteArrayOf())
    network.name.name
    network.config.id
    val event = Strings.decode(byteArrayOf())
    // The event name and four pairs are passed: key, config label, slot id, and index as text.
    POOP_2.P9999(
        event,
        *arrayOf(
            pairDecodedWithString(key, byteArrayOf()),
            EventKeys.key(Strings.decode(byteArrayOf())) to config.label,
            EventKeys.key(Strings.decode(byteArrayOf())) to task.slot.id,
            EventKeys.key(Strings.decode(byteArrayOf())) to task.index.toString(),
        ),
    )

    // These boxes are shared by the start hook, the collector and the retry predicate, so the
    // count and the start time survive across retries.
    val startTime = Ref.LongRef()
    val attempts = Ref.IntRef()
    val started = flow(LoadFlowLambda(network, ctx, scene))
        .onStart(SessionStartLambda(network, tag, startTime))
    // adScene is the key passed from load, and adType, which is load's retries, serves as both the
    // EntryFlow limit and the retry predicate's limit.
    EntryFlow(started, network, task, adScene, attempts, adType, startTime, scene, tag)
        .retryWhen(PollLoopLambda(adType, attempts, network, tag, task))
        .catch { } // FlowErrorHandler kind 3: the error is let go
        .onCompletion(CompletionLambda(network, tag))
        .collect { value -> // StateCollector kind 7: the loaded record's ad and outcome go to the task
            val record = value as TaskState
            task.payload = record.payload
            task.meta = record.meta
            task.result = record.result
        }
}
