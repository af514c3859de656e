package K0

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import java.util.concurrent.CopyOnWriteArrayList

class LifecycleScopeHolder(
    val lifecycleScope: LifecycleCoroutineScopeImpl
) {
    val observers: CopyOnWriteArrayList<ObserverRecord> = CopyOnWriteArrayList()
}
