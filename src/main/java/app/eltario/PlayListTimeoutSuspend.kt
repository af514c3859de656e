/*
 * Filters a drama batch through filterPlays within 5000 ms. If the current play id is among the
 * results, it invalidates PlayStore and notifies its listeners.
 */
package app.eltario

import kotlinx.coroutines.withTimeoutOrNull

import ext.currentPlayId
import model.Drama

suspend fun playListTimeoutSuspend(playList: List<Drama>) {
    val supportLanguageCodes = PlayStore.repository
    // A timeout gives null, which orEmpty turns into an empty list, so the function returns early.
    val checkedList = withTimeoutOrNull(5000) {
        supportLanguageCodes.filterPlays(playList)
    }.orEmpty().takeIf { it.isNotEmpty() }

    if (checkedList.isNullOrEmpty()) return

    val noSupport = checkedList.map { it.playId }.none { it == currentPlayId() }
    if (noSupport) return

    PlayStore.invalidate()
    // Size is read once, as in an index loop over the listeners
    val listeners = PlayStore.changeListeners
    for (index in 0 until listeners.size) listeners[index]()
}
