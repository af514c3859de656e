/*
 * Collects the view model's useDefaultIcon flow into an ActivityStateCollector only while the
 * activity is at least CREATED, so run suspends for as long as collection lasts.
 */
package app.ui3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

class StateWatchJob(private val activity: EnlslasActivity) {

    suspend fun run() {
        activity.getMainViewModel().useDefaultIcon
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
            .collect(ActivityStateCollector(1, activity))
    }
}
