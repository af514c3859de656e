package deferred

import tasks.TaskState
import w1.CallbackTask

/** A task's pendingAction (kind 17): runs [action] once the task's load has finished. */
class DelayedAction(val kind: Int, val task: TaskState, val action: CallbackTask) : () -> Unit {
    override fun invoke() {
        if (task.payload != null) action.execute()
    }
}
