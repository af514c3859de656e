/*
 * Feeds events from the main view model's eventFlow into an ActivityStateCollector created with 0
 * and the activity; flowWithLifecycle stops upstream collection below CREATED and restarts it when
 * the state is reached again.
 */
package app.ui3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity as HostActivity

/**
 * Collects eventFlow while the activity is at least CREATED.
 */
class EventWatchJob(
    private val activity: HostActivity
) {
    suspend fun run() {
        activity.getMainViewModel().eventFlow
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
            .collect(ActivityStateCollector(0, activity))
    }
}
