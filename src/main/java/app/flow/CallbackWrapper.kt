/*
 * Emits one null value through the collector and returns the result of emit.
 */
package app.flow

suspend fun ResponseMappingCollector.emitCallback(): Any? {
    return emit(null)
}
