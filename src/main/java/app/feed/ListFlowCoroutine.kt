/*
 * Wraps one list in a flow that saves it on Dispatchers.IO and prints any failure. The list comes
 * back through first(). If saving throws, nothing is emitted, so first() throws
 * NoSuchElementException.
 */
package app.feed

import app.data.DramaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

private suspend fun listFlowCoroutine(list: ArrayList<DramaItem>) =
    flow { emit(list) }.onEach {
            listCollectCoroutine(
                it
            )
        }.catch { it.printStackTrace() }.flowOn(Dispatchers.IO).first()
