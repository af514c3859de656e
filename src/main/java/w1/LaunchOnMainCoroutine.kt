/*
 * Switches to the main dispatcher and suspends until the owner is resumed, then runs func there.
 */
package w1

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchOnMainCoroutine(owner: LifecycleOwner, func: () -> Unit) {
    withContext(Dispatchers.Main) {
        owner.withResumed { func() }
    }
}
