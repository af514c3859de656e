package jobs

import ad.scene.AdScene
import android.content.Context
import app.download.DownloadManager
import tasks.TaskState

/** End of a load job (kind 3): the task is ready when it holds an ad; the waiting callback hears the outcome. */
class JobCompletion(
    kind: Int,
    val manager: DownloadManager,
    val task: TaskState,
    val context: Context,
    val scene: AdScene,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        task.job = null
        val loaded = cause == null && task.payload != null
        task.state = if (loaded) 2 else 0
        if (loaded) manager.onLoadFinished(context, scene, task)
        val callback = task.callback
        task.callback = null
        callback?.executeWith(loaded)
    }
}
