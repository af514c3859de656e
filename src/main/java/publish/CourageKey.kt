package publish

import app.coroutines.LayoutType
import kotlinx.coroutines.flow.MutableSharedFlow

/** The notification templates last published for each layout level, for the worker and receivers to draw. */
object CourageKey {
    val published = HashMap<LayoutType, List<Any>>()

    /** Each publication, for the dispatcher (app.coroutines.GatingPolicy) to gate and post. */
    val events = MutableSharedFlow<Pair<LayoutType, List<Any>>>(extraBufferCapacity = 16)

    fun publishEvents(type: LayoutType, components: List<Any>) {
        published[type] = components
        events.tryEmit(type to components)
    }
}
