/*
 * Keeps one TaskState per ad scene and runs a coroutine load for it, reporting the outcome through
 * ResultCallback. taskFor finds or creates the task, in sharedTasks by scene key or in sceneTasks
 * by scene object. load either answers at once, chains onto a load already running, or launches
 * pageLoad. claimTask moves a task into claimedTasks, and releaseClaimed later removes and
 * releases it. Subclasses supply request, networkInfo and isReady.
 */
package app.download

import ad.scene.AdKind as AdConfig
import ad.scene.AdScene
import android.content.Context
import app.ui3.CrashExceptionHandler as LaunchExceptionHandler
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import jobs.JobCompletion
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import networks.AdNetworkInfo
import app.text.Strings
import tasks.TaskState
import w1.CallbackTask as ResultCallback
import app.ixdatra.actions.AdType

/**
 * 按场景管理加载任务：
 * · sharedTasks：按场景 key 共享的任务
 * · sceneTasks：按场景对象单独持有的任务
 * · claimedTasks：已被取走、等待释放的任务
 */
abstract class DownloadManager(
    val name: AdType,
    val config: AdConfig,
) {

    val timeoutMs: Long = 30_000L

    val sharedTasks = ConcurrentHashMap<String, TaskState>()

    val sceneTasks = ConcurrentHashMap<AdScene, TaskState>()

    val claimedTasks = ConcurrentHashMap<AdScene, TaskState>()

    /** 取场景对应的任务，不存在则创建。 */
    fun taskFor(scene: AdScene): TaskState {
        val key = scene.nameFor(name)
        // perInstance scenes get their own task, while other scenes that resolve to the same key
        // share one task.
        val task = if (scene.perInstance) {
            sceneTasks.getOrPut(scene) { TaskState(key, scene.index, scene.slot, name) }
        } else {
            sharedTasks.getOrPut(key) { TaskState(key, scene.index, scene.slot, name) }
        }
        // The index is overwritten on every lookup, so a shared task carries the index of the
        // scene that touched it last.
        task.index = scene.index
        return task
    }

    open fun onLoadFinished(context: Context, scene: AdScene, task: TaskState) {
        // The action is cleared before it runs, so the same stored action is not invoked again by
        // a later finish.
        task.pendingAction?.let { task.pendingAction = null; it() }
    }

    fun claimedTask(scene: AdScene): TaskState? = claimedTasks[scene]

    /** 启动或复用场景的加载任务，结果通过 [callback] 回报；返回绑定该任务的回调。 */
    open fun load(context: Context, scene: AdScene, retries: Int, callback: ResultCallback): ResultCallback {
        val task = taskFor(scene)
        val configId = task.config.id
        val key = task.key
        val tag = StringBuilder("").append(key).append("").append(scene.sceneId).append("").append(configId)
            .toString()
        // ActionTask kind 11: cancels the task's load job
        val result = ResultCallback({ task.job?.cancel(null) }, 0)
        task.job?.hashCode()
        val matchesMarker = key == Strings.decode(byteArrayOf())
        val type = name
        val cfg = config
        if (!matchesMarker && key.length != 0) {
            // the lost literal is the prefix of units turned off; left empty it would match every unit
            val offPrefix = Strings.decode(byteArrayOf())
            if (offPrefix.isNotEmpty() && key.startsWith(offPrefix)) {
                Strings.decode(byteArrayOf())
                type.name
                cfg.id
                callback.executeWith(false)
                return result
            }
            // A scene that is already ready reports true without starting a load.
            if (isReady(scene)) {
                callback.executeWith(true)
                return result
            }
            // State 1 means loading, the same test isLoading uses.
            if (task.state == 1) {
                // 已在加载：把新回调串到原回调之后
                task.job?.hashCode()
                type.name
                cfg.id
                Strings.decode(byteArrayOf())
                val previous = task.callback
                // CallbackChain: the earlier callback hears the outcome first
                task.callback = ResultCallback({ loaded: Any? ->
                    previous?.executeWith(loaded)
                    callback.executeWith(loaded)
                }, 1)
                // Chaining keeps a single job running; later callers share its outcome.
                return result
            }
            // The task is reset before launch so result and error from a previous attempt cannot
            // leak into this one.
            task.callback = callback
            task.state = 1
            task.startTime = System.currentTimeMillis()
            task.result = null
            task.error = null
            val handler = LaunchExceptionHandler(CoroutineExceptionHandler.Key)
            // The job is stored only after launch returns. The returned result callback still
            // reaches this job because it reads task.job lazily.
            val job = CoroutineScope(Dispatchers.Main + handler).launch {
                pageLoad(task, scene, this@DownloadManager, context, key, retries)
            }
            // The completion handler receives the manager, task, context and scene whether the job
            // ends normally, fails or is cancelled.
            job.invokeOnCompletion(JobCompletion(3, this, task, context, scene))
            task.job = job
            return result
        }
        // This path is reached when key is empty or equals the decoded marker, and the caller gets
        // false.
        Strings.decode(byteArrayOf())
        type.name
        cfg.id
        callback.executeWith(false)
        return result
    }

    /** 把场景的活动任务移入 claimedTasks，并记录 [index]。 */
    fun claimTask(scene: AdScene, index: Int): TaskState? {
        Strings.decode(byteArrayOf())
        val active = sceneTasks
        val claimed = claimedTasks
        Objects.toString(active)
        Objects.toString(claimed)
        // The task is taken from the same map taskFor would use, so a later taskFor call creates a
        // fresh task for the scene.
        val task = if (scene.perInstance) {
            active.remove(scene)
        } else {
            sharedTasks.remove(scene.nameFor(name))
        }
        if (task == null) {
            return null
        }
        task.index = index
        // An earlier claimed task for the same scene is replaced without being released.
        claimed[scene] = task
        Strings.decode(byteArrayOf())
        Objects.toString(active)
        Objects.toString(claimed)
        return task
    }

    abstract suspend fun request(context: Context, scene: AdScene): Any?

    fun releaseClaimed(scene: AdScene) {
        // Does nothing when the scene has no claimed task.
        claimedTasks.remove(scene)?.release()
    }

    abstract fun networkInfo(value: Any?): AdNetworkInfo

    /**
     * Goes through taskFor, so asking about an unknown scene creates an idle task for it.
     */
    fun isLoading(scene: AdScene): Boolean = taskFor(scene).state == 1

    abstract fun isReady(scene: AdScene): Boolean
}
