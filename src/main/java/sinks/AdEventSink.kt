package sinks

import kotlin.jvm.internal.Ref

/** An ad-event sink that counts the events it is told of and keeps a reference to itself (set by its creator). */
class AdEventSink(
    val kind: Int,
    val aliveCount: Ref.IntRef,
    val self: Ref.ObjectRef<AdEventSink>,
) {
    fun onEvent(event: Any?) {
        aliveCount.element++
    }
}
