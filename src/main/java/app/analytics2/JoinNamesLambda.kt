/*
 * Ignores each emitted map and instead joins the names of the held records with commas into
 * lastFailure.
 */
package app.analytics2

import model.TrackedEvent as EventRecord
import kotlin.jvm.internal.Ref

class JoinNamesLambda(
    private val lastFailure: Ref.ObjectRef<String>,
    private val successSamples: MutableList<EventRecord>
) {
    suspend operator fun invoke(value: HashMap<*, *>) {
        lastFailure.element = successSamples.joinToString(",") { it.name }
    }
}
