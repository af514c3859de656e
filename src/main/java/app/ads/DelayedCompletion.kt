/*
 * Waits two seconds, then releases the download task and passes "timeout" to the callback request.
 */
package app.ads

import app.text.Strings
import codec.PropertyKeys
import drama.task.DownloadTask
import kotlinx.coroutines.delay
import w1.CallbackTask

internal suspend fun delayedCompletion(task: DownloadTask, request: CallbackTask) {
    delay(2000L)
    task.release()
    val result = "timeout"
    request.executeWith(result)
}
