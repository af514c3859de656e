package loaders

import app.ads.delayedCompletion
import kotlinx.coroutines.CoroutineScope
import tasks.TaskState
import w1.CallbackTask

/** The show-timeout job of a full-screen show (AdManager's LoadJobCallback too): [callback] hears "timeout" after 2 s. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LaunchCallback(task: TaskState, callback: CallbackTask, unused: Any?): suspend CoroutineScope.() -> Unit =
    { delayedCompletion(task, callback) }
