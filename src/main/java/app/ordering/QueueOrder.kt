package app.ordering

import app.events2.Subscription

/** Orders the popup queue by priority. */
class QueueOrder(val kind: Int) : Comparator<Subscription> {
    override fun compare(a: Subscription, b: Subscription): Int = a.state.compareTo(b.state)
}
