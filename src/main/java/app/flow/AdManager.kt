/*
 * Loads items for a LoadState: empty when the config flag is off, otherwise the last value of a
 * flow run on the IO dispatcher.
 */
package app.flow

import app.data.ValueOutcome as PagedResult
import app.drama.flow.ConfigStore
import app.text.decode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun CoroutineScope.adManagerLoad(trigger: LoadState): Any? {
    val adConfig = ConfigStore.getConfig()
    // Any flag value other than 1 returns an empty list with hasMore false.
    if (adConfig.featureFlag != 1) {
        byteArrayOf().decode()
        trigger.label
        byteArrayOf().decode()
        return PagedResult(ArrayList<Any>(), false)
    }
    val resultRef = flow(PageMapCollector(trigger))
    val flowRunning = TransformFlow(MappedFlow(resultRef, 1), trigger, this, 0).flowOn(
        Dispatchers.IO
    )
    val resumedFlow = flowRunning.catch(ErrorFallback(trigger, 0))
    var finalResult: Any? = null
    // Keeps only the last emission, and stays null if nothing is emitted.
    resumedFlow.collect { finalResult = it }
    return finalResult
}
