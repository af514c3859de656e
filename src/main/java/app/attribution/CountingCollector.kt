package app.attribution

import x1.IntPreference
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Коллектор Flow: на каждый emit передаёт карту значений и текущее значение счётчика в action.
class CountingCollector(
    private val action: suspend (Map<Any?, Any?>, Int) -> Unit,
    private val count: Ref.IntRef,
) : FlowCollector<Any?>
 {
    override suspend fun emit(value: Any?) {
        return action((value as IntPreference).getParams(), count.element)
    }

}
