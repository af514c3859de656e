/*
 * Pairs a lifecycle coroutine scope with a thread-safe list of observer records.
 */
package K0

import androidx.lifecycle.LifecycleCoroutineScope
import java.util.concurrent.CopyOnWriteArrayList

class LifecycleScopeHolder(
    val lifecycleScope: LifecycleCoroutineScope
) {
    val observers: CopyOnWriteArrayList<ObserverRecord> = CopyOnWriteArrayList()
}
