package callbacks

import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlinx.coroutines.Job

/** The first-launch splash ad has loaded (or failed): stop the wait [job] and show it now ([kind] 10). */
class JobBoundCallback(private val kind: Int, private val job: Job, private val activity: StandurroActivity) : (Boolean?) -> Unit {
    override fun invoke(loaded: Boolean?) {
        job.cancel(null)
        activity.trySetup()
    }
}
