/*
 * Wraps a RefreshTask so callers can run it from a suspending function.
 */
package app.attribution

import app.ui3.RefreshTask

class RefreshAction(
    val task: RefreshTask,
) {
    suspend fun run() {
        task()
    }
}
