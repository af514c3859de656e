package app.ui3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

class ActivityStateCollector(private val activity: EnlslasActivity) {

    suspend fun run() {
        activity.optionsViewModel().AdState
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
            .collect(StateCollector(1, activity))
    }
}
