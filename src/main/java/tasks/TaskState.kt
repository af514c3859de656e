package tasks

import ad.scene.AdKind
import app.ixdatra.actions.AdType
import drama.task.LabeledValue
import kotlinx.coroutines.Job
import w1.CallbackTask

/**
 * An ad loader's task for one scene (the engine's task record; drama.task.TaskSpec, DownloadTask... name it too):
 * the ad unit [key], the show [index], the scene's format [slot], the [network], and what a load brought.
 */
class TaskState(
    val key: String,
    var index: Int,
    val slot: AdKind,
    val network: AdType? = null,
    payload: Any? = null,
    fail: LabeledValue? = null,
    startTimeMs: Long = 0L,
    var meta: Any? = null,
) {
    var payload = payload
    var result = fail
    var startTime = startTimeMs

    val name: String get() = key
    val attempt: Int get() = index
    val sceneKind: AdKind get() = slot
    val sceneOptions: AdKind get() = slot
    val config: AdKind get() = slot
    val priority: AdKind get() = slot

    /** 0 idle, 1 loading, 2 loaded, 3 shown. */
    var state = 0
    var job: Job? = null
    var error: Throwable? = null
    var callback: CallbackTask? = null

    /** A banner's width in dp (0: the screen's). */
    var retries = 0

    /** What waits for the load to finish (a native ad to show once it is ready). */
    var pendingAction: (() -> Unit)? = null

    /** The ad went on screen: it is not shown twice (3 shown). */
    fun markShown() {
        state = 3
    }

    /** Drops the ad that was shown. */
    fun release() {
        payload = null
        meta = null
        result = null
        state = 0
    }
}
