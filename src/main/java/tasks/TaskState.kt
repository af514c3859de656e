package tasks

import app.ixdatra.actions.AdType
import drama.task.LabeledValue
import kotlinx.coroutines.Job

/** An ad loader's task for one scene (the engine's task record; drama.task.TaskSpec, DownloadTask... name it too). */
class TaskState(val key: String, var index: Int, val name: AdType) {
    /** 1 while loading. */
    var state = 0
    var job: Job? = null
    var startTime = 0L
    var payload: Any? = null
    var result: LabeledValue? = null
    var meta: Any? = null
    var error: Throwable? = null
}
