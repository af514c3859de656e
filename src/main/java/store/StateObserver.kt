package store

import app.holder.EmptyRegistry

/** Told of each new play-store state; records it. */
class StateObserver(val kind: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        EmptyRegistry.record("play-state:$state")
    }
}
