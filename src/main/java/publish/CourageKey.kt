package publish

import app.coroutines.GatingPolicy
import app.coroutines.LayoutType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The notification templates last published for each layout level, for the worker and receivers to draw. */
object CourageKey {
    val published = HashMap<LayoutType, List<Any>>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Each publication goes to the dispatcher (app.coroutines.GatingPolicy), which gates it and posts one template. */
    fun publishEvents(type: LayoutType, components: List<Any>) {
        published[type] = components
        scope.launch { GatingPolicy.instance.dispatch(type, components) }
    }
}
