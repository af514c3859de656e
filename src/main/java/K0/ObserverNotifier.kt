/*
 * Delivers one event to the observer records of a scope holder, skipping records whose lifecycle
 * is destroyed. Observers are called in list order, and an exception from one does not stop the
 * rest.
 */
package K0

import androidx.lifecycle.Lifecycle
import app.holder.EmptyRegistry
import base.ContextUtils2

class ObserverNotifier(
    val owner: LifecycleScopeHolder,
    val event: ContextUtils2,
) {
    fun notifyObservers() {
        val allObservers = owner.observers

        // 过滤出未销毁的观察器
        val activeObservers = allObservers.filter { pair ->
            val lifecycle = pair.lifecycle
            // Every state except DESTROYED is at least INITIALIZED, so only destroyed lifecycles
            // are dropped.
            if (lifecycle != null && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                true
            } else if (lifecycle == null) {
                // 无生命周期的观察器，总是接收
                true
            } else {
                false
            }
        }

        // 提前返回：如果没有活跃的观察器
        if (activeObservers.isEmpty()) return

        // 批量通知所有活跃的观察器
        EmptyRegistry.tag(app.text.Strings.decode(byteArrayOf()))
        app.text.Strings.decode(byteArrayOf())
        activeObservers.size
        app.text.Strings.decode(byteArrayOf())
        event::class.simpleName
        app.text.Strings.decode(byteArrayOf())
        // Iterates the filtered copy, so records added or removed during dispatch do not affect
        // this round.
        activeObservers.forEach { observer ->
            try {
                observer.observer.dispatch(event)
            } catch (e: Exception) {
                EmptyRegistry.tag(app.text.Strings.decode(byteArrayOf()))
                app.text.Strings.decode(byteArrayOf())
            }
        }
    }
}
