/*
 * Runs when the flow completes, whether normally or with a cause, and zeroes the first counter it
 * receives; the other two counters are only read.
 */
package app.analytics2

import kotlinx.coroutines.flow.FlowCollector
import app.text.Strings
import kotlin.jvm.internal.Ref

class ResetCountersCollector(
    private val retryBudget: Ref.IntRef,
    private val hardErrorCount: Ref.IntRef,
    private val granted: Ref.IntRef,
) {
    suspend operator fun invoke(collector: FlowCollector<*>?, cause: Throwable?) {
        retryBudget.element = 0
        Strings.decode(byteArrayOf())
        hardErrorCount.element
        granted.element
    }
}
