/*
 * When the pair's key matches a decoded string and the activity's statusFlag is off, subscribes
 * the activity on the event bus with the ONCE option, the value 1000L and a callback bound to the
 * activity. In every other case it does nothing.
 */
package app.ui3

import app.core.StringPair
import app.events2.EventBus
import app.events2.Options
import app.events2.Subscription
import app.text.Strings
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity

class SubscribeOnceAction(
    val pair: StringPair,
    val activity: EnlslasActivity
) : () -> Unit {
    override fun invoke() {
        if (pair.key == Strings.decode(byteArrayOf())) {
            if (!activity.statusFlag) {
                val subscription = Subscription(
                    Strings.decode(byteArrayOf()),
                    Options.ONCE,
                    1000L,
                    SubscriptionCallback(activity)
                )
                EventBus.subscribe(activity, subscription)
            }
        }
    }
}
