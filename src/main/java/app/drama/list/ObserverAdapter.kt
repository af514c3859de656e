/*
 * Adapts several unrelated callback types to a single LiveData Observer. Each constructor stores
 * its callback with a kind code, and onChanged casts the callback back by that code before passing
 * it the new value. Equality and hash follow the wrapped callback. LiveData matches observers by
 * equality, so it treats two adapters around one callback as one observer.
 */
package app.drama.list

import androidx.lifecycle.Observer
import app.dialog.DialogEventSink
import app.drama.player.ActivityCallback
import app.ixdatra.BatchInsertCallback
import app.ixdatra.ItemCallback
import app.eltario.DetailActivityActions
import app.eltario.ServiceStateCallback
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData observer that forwards each value to a wrapped callback.
 * [kind] records which callback type [function] holds.
 */
class ObserverAdapter : Observer<Any?>, FunctionAdapter {

    val kind: Int
    val function: Function1<*, *>

    constructor(callback: BatchInsertCallback) {
        kind = 2
        function = callback
    }

    constructor(callback: ItemCallback) {
        kind = 0
        function = callback
    }

    /**
     * The Byte and Char markers are never read. They only give these overloads distinct
     * signatures, which select kind 1 or 3 for an ItemCallback.
     */
    constructor(callback: ItemCallback, marker: Byte) {
        kind = 1
        function = callback
    }

    constructor(callback: ItemCallback, marker: Char) {
        kind = 3
        function = callback
    }

    constructor(callback: DialogEventSink) {
        kind = 4
        function = callback
    }

    constructor(callback: ActivityCallback) {
        kind = 5
        function = callback
    }

    constructor(callback: DetailActivityActions) {
        kind = 7
        function = callback
    }

    /**
     * Kinds are not assigned in constructor order: this one is 6, and DetailActivityActions above
     * is 7.
     */
    constructor(callback: ServiceStateCallback) {
        kind = 6
        function = callback
    }

    override fun onChanged(value: Any?) {
        // Kinds 0, 1 and 3 invoke the ItemCallback the same way.
        when (kind) {
            0 -> (function as ItemCallback).invoke(value)
            1 -> (function as ItemCallback).invoke(value)
            2 -> (function as BatchInsertCallback).invoke(value)
            3 -> (function as ItemCallback).invoke(value)
            4 -> (function as DialogEventSink).invoke(value)
            5 -> (function as ActivityCallback).invoke(value)
            6 -> (function as ServiceStateCallback).invoke(value)
            else -> (function as DetailActivityActions).invoke(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        // A plain Observer that is not a FunctionAdapter never matches, even if it wraps the same
        // logic.
        return function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int = function.hashCode()
}
