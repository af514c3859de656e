/*
 * Turns any error into an ApiException, wrapping other errors with code -2, and reports it with
 * the counter's value.
 */
package app.attribution

import kotlin.jvm.internal.Ref
import remote.ApiException

class ErrorMapper(
    private val mapper: EventReporter,
    private val counter: Ref.IntRef,
) {
    fun map(err: Throwable) {
        val coded = err as? ApiException ?: ApiException(-2, err.message ?: "")
        mapper.report(coded.code, coded.message, counter.element)
    }
}
