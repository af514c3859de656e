/*
 * Loads a drama list through a flow: OpContinuation produces it on the IO dispatcher,
 * BitmapCallback(2) sees each value, and FlowErrorHandler(0) swallows errors.
 */
package app.flow

import app.data.DramaItem
import app.drama.BaseNavigator
import app.sdk.FlowStates
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * 组装现有组件，加载列表
 */
class LoadFlowLambda(
    private val navigator: BaseNavigator,
    private val items: ArrayList<DramaItem>
) {
    suspend fun load(): List<DramaItem>? {
        // Returns null without building a flow when the SDK is off or there are no items.
        if (!FlowStates.isSdkEnabled()) return null
        if (items.isEmpty()) return null

        val result = Ref.ObjectRef<List<DramaItem>?>()
        val flowWithOper = POOP<List<DramaItem>?> { OpContinuation(navigator, items)(this) }
            .onEach { BitmapCallback(2)(it) }
            .flowOn(Dispatchers.IO)
            .catch { e -> FlowErrorHandler(0).invoke(this, e) }
        flowWithOper.collect(ListCopyCollector(result))
        // Stays null if nothing was emitted before completion or an error.
        return result.element
    }
}
