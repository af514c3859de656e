/*
 * Returns PlayFailure(DISABLED) when feedSwitch is not 1. Otherwise it collects feedFlow, mapping
 * non-null values with toPlayResult on the IO dispatcher.
 */
package app.eltario

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import kotlin.jvm.internal.Ref

import config.AppConfig
import app.text.Strings as PPOPO_2
import app.data.ErrorCode as PlayError
import app.data.ErrorOutcome as PlayFailure

suspend fun playFlowSuspend(repository: FeedRepository, id: String, isOnline: Boolean): Any? = when {
    AppConfig.getInstance().feedSwitch != 1 -> {
        PPOPO_2.decode(byteArrayOf())
        repository.label
        PPOPO_2.decode(byteArrayOf())
        PlayFailure(PlayError.DISABLED)
    }

    else -> Ref.ObjectRef<Any?>()
        .apply {
            feedFlow(id, isOnline)
                .filterNotNull()
                .map { repository.toPlayResult(it) }
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { element = it }
        }.element
}
