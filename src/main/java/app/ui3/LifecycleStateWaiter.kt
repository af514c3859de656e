/*
 * Registers a popup Subscription for the activity on the EventBus, gated on the activity's
 * lifecycle, the target key and the activity's wifiState flag.
 */
package app.ui3

import androidx.lifecycle.withCreated

import app.core.StringPair
import app.events2.EventBus
import app.events2.AdState as EventPriority
import app.events2.Subscription
import app.ui3.ShowDialogAction as ActivityEventCallback
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity as HostActivity
import app.text.Strings as StringDecoder

/**
 * Once the activity is at least CREATED, subscribes it when the key matches and its flag is not set.
 */
class LifecycleStateWaiter(
    private val target: StringPair,
    private val activity: HostActivity
) {
    suspend fun run() {
        // withCreated runs the block once the lifecycle reaches CREATED, so run stays suspended
        // until then.
        activity.withCreated {
            if (target.key == StringDecoder.decode(byteArrayOf())) {
                if (!activity.wifiState) {
                    // The subscription carries DEFAULT state, a 1000 ms timeout and a
                    // ShowDialogAction bound to this activity; each run that passes both checks
                    // calls subscribe again.
                    EventBus.subscribe(
                        activity,
                        Subscription(
                            name = ActivityEventCallback.POPUP,
                            state = EventPriority.DEFAULT,
                            timeoutMillis = 1000,
                            action = ActivityEventCallback(activity)
                        )
                    )
                }
            }
        }
    }
}
