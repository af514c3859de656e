/*
 * Each emit replaces the ProfileState in the shared Ref, so only the latest survives, and an empty
 * flow leaves the Ref untouched.
 */
package app.drama2

import app.data.ProfileState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// 记录最近一次发出的状态。
class LatestValueCollector(private val latest: Ref.ObjectRef<ProfileState?>) : FlowCollector<ProfileState> {
    override suspend fun emit(value: ProfileState) {
        latest.element = value
    }
}
