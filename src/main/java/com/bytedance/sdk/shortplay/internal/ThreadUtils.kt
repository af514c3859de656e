package com.bytedance.sdk.shortplay.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** The SDK's threads: one worker pool for requests and the main thread for callbacks. */
object ThreadUtils {
    private val workers = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** A named task. */
    abstract class IRunnable(val name: String) : Runnable

    @JvmStatic
    fun isUIThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun runOnWorkThread(task: IRunnable) {
        workers.execute(task)
    }

    @JvmStatic
    fun runOnUIThread(task: IRunnable) {
        if (isUIThread()) task.run() else mainHandler.post(task)
    }

    /** post: queue the task even when already on the main thread. */
    @JvmStatic
    fun runOnUIThread(task: IRunnable, post: Boolean) {
        if (post) mainHandler.post(task) else runOnUIThread(task)
    }
}
