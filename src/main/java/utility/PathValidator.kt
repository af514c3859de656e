package utility

import android.os.Handler
import android.os.Looper

object PathValidator {
    fun isBlank(path: String?): Boolean = path.isNullOrBlank()

    /** Runs now on the main thread, else posts it there. */
    fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else Handler(Looper.getMainLooper()).post(task)
    }
}
