package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope of work that outlives a screen (start-up steps launched from the launcher). */
object AppScopes {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun applicationScope(): CoroutineScope = scope
}
