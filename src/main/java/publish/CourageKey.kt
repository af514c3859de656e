package publish

import app.coroutines.LayoutType

/** The notification templates last published for each layout level, for the worker and receivers to draw. */
object CourageKey {
    val published = HashMap<LayoutType, List<Any>>()

    fun publishEvents(type: LayoutType, components: List<Any>) {
        published[type] = components
    }
}
