package kotlinx.serialization

import app.download.ResourceMaps
import app.drama.player.ControlViewBinder
import model.ResourceEntry
import retry.RetryConfig

/** Shared small lambdas of the app, told apart by [kind]; the result type follows the call site. */
@Suppress("UNCHECKED_CAST")
class PP_2<R>(private val kind: Int) : (Any?) -> R {
    override fun invoke(p: Any?): R = when (kind) {
        8 -> ResourceMaps.mergeOverrides(p as RetryConfig)
        9 -> ResourceMaps.applyOverrides()
        10, 12 -> (p as ResourceEntry).key
        11 -> (p as ResourceEntry).primary
        13 -> (p as ResourceEntry).secondary
        21 -> p is ControlViewBinder // a page's control views, hidden until the first frame
        else -> Unit
    } as R
}
