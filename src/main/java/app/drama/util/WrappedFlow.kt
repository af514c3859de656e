package app.drama.util

import app.drama.config.PlayConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The config flow handed on as the play config values it carries. */
class WrappedFlow(private val source: Flow<*>, private val kind: Int) : Flow<PlayConfig> {
    override suspend fun collect(collector: FlowCollector<PlayConfig>) {
        source.collect { collector.emit(it as PlayConfig) }
    }
}
