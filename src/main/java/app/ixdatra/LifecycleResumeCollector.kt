/*
 * Runs as a coroutine block that, each time the owner's lifecycle reaches RESUMED, restores
 * fullscreen and then updates the control view with the opposite of isLand.
 */
package app.ixdatra

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.core.updateUi
import kotlinx.coroutines.CoroutineScope

class LifecycleResumeCollector(
    private val owner: IxdaTraFragment3
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels this block when the lifecycle drops below RESUMED and runs it
        // again on the next resume; a null lifecycleOwner skips it entirely.
        owner.lifecycleOwner?.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            owner.onResumeFullscreen()
            owner.controlView?.updateUi(!owner.isLand)
        }
    }
}
