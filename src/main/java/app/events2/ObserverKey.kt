/*
 * Event pairing an optional lifecycle owner with a Subscription; EventBus.subscribe sends it into
 * the channel. Two keys are equal only when both the owner and the subscription match.
 */
package app.events2

import androidx.lifecycle.LifecycleOwner
import app.text.Strings

class ObserverKey(
    val owner: LifecycleOwner?,
    val subscription: Subscription
) : BaseEvent() {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ObserverKey) return false

        if (owner != other.owner) return false

        when {
            subscription != other.subscription -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null owner starts the hash at 0, which keeps it consistent with equals, where two null
        // owners compare equal.
        var result = owner?.hashCode() ?: 0
        result = 31 * result + subscription.hashCode()
        return result
    }

    override fun toString(): String =
        Strings.decode(byteArrayOf()) +
                "$owner" +
                Strings.decode(byteArrayOf()) +
                "$subscription" +
                ")"
}
