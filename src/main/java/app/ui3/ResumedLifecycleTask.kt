package app.ui3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity as HostActivity

/**
 * Runs a task each time the activity reaches RESUMED.
 */
class ResumedLifecycleTask(private val activity: HostActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ActivityResumedTask(activity).run()
        }
    }
}
