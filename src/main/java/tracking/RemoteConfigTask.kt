package tracking

import app.holder.EmptyRegistry
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The remote-config fetch Uppetora launches on start, named by the app's remote_config_key resource. */
class RemoteConfigTask(
    private val key: String,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EmptyRegistry.record("remote_config:$key")
    }
}
