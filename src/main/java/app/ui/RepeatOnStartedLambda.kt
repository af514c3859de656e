/*
 * Runs collectViewModelState while the activity is at least STARTED; repeatOnLifecycle cancels the
 * block when the activity stops and launches it again on the next start.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class RepeatOnStartedLambda(val activity: StandurroActivity, completion: Continuation<*>?):
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { collectViewModelState(activity) }
    }
}
