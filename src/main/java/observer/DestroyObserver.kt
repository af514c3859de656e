/*
 * Undoes lifecycle-bound hookups once their owner is destroyed, acting only on ON_DESTROY. One
 * kind finds a listener among a LifecycleScopeHolder's registrations, detaches that registration's
 * observer from its lifecycle and drops the registration; the other removes a MenuProvider from a
 * MenuHostHelper. target and payload are cast according to kind, so the constructor arguments must
 * match it.
 */
package observer

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.events.EventRouter
import app.holder.EmptyRegistry
import app.text.Strings

// kind 为 0：销毁时注销 payload 对应的登记；其他：销毁时从 target 移除菜单提供者
class DestroyObserver(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    EmptyRegistry.instance.log(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    val router = target as LifecycleScopeHolder
                    val listener = payload as EventRouter
                    val registrations = router.registrations
                    // Matching is by reference, so an equal but distinct listener object is not
                    // removed, and only the first match is handled.
                    val registration = registrations.firstOrNull { it.listener === listener }
                    if (registration != null) {
                        val observer = registration.observer
                        if (observer != null) {
                            // Detaching first stops the lifecycle from delivering further events
                            // to the observer once its registration is gone.
                            registration.lifecycle?.removeObserver(observer)
                        }
                        registrations.remove(registration)
                        EmptyRegistry.instance.log(Strings.decode(byteArrayOf()))
                        Strings.decode(byteArrayOf())
                        registrations.size
                    } else {
                        EmptyRegistry.instance.log(Strings.decode(byteArrayOf()))
                        Strings.decode(byteArrayOf())
                    }
                }
            }
            else -> {
                // This cast runs on every event, not just ON_DESTROY, so target must be a
                // MenuHostHelper for this kind.
                val host = target as MenuHostHelper
                if (event == Lifecycle.Event.ON_DESTROY) {
                    host.removeMenuProvider(payload as MenuProvider)
                }
            }
        }
    }
}
