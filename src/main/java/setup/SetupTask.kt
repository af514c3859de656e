package setup

import kotlinx.coroutines.CoroutineScope
import s1.AppStartupAction
import kotlin.coroutines.Continuation

/** The start-up work launched from Uppetora.setupApp (kind 2: the app start action). */
class SetupTask(
    private val kind: Int,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) AppStartupAction().run()
    }
}
