/*
 * Collects a flow into a shared reference, so after collection the ref holds the last value
 * emitted, including null.
 */
package app.eltario

import app.data.Outcome as PageResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class RefFlowCollector(private val targetRef: Ref.ObjectRef<PageResult?>) : FlowCollector<PageResult?> {
    override suspend fun emit(value: PageResult?) {
        targetRef.element = value
    }
}
